/*
 * Drives the program editor through MainActivity, reaching it as a user does from home's
 * new-program entry. It checks that a new program is stored only by save, that back with unsaved
 * changes asks before discarding, that a ringtone picker result becomes the program's default
 * sound, and that editorRoute follows a program id that changes. Labels are looked up by resource
 * id so the tests follow the strings shown. Store contents are read straight from the app's
 * repository.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextInput
import app.di.LocalAppContainer
import app.theme.DingTheme
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.MainActivity
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor as a user reaches it: home's "new program" entry, then the editor screen. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EditorScreenTest {
    /** Effects on the main thread as in the app (the test default resumes them on any thread). */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /**
     * Resource strings come from the running activity, so they match what the screen shows.
     */
    private fun text(id: Int) = rule.activity.getString(id)

    /**
     * Substring match, because a label can be part of a longer node text.
     */
    private fun waitFor(label: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(label, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A one-shot snapshot of the stored programs; callers poll it after a save, which completes
     * asynchronously.
     */
    private fun programs(): List<Program> =
        runBlocking { (rule.activity.application as DingApp).container.repository.getPrograms().first() }

    /** Opens the editor on a new program and names it. */
    private fun newProgram(name: String) {
        // The template name appearing means home has finished loading and its new-program entry
        // can be used.
        waitFor(text(R.string.template_pomodoro_name))
        rule.onNodeWithText(text(R.string.home_new_program)).performClick()
        waitFor(text(R.string.editor_add_step))
        // The first node that accepts text input receives the name.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(name)
    }

    @Test
    fun newProgramWithTwoStepsIsSavedOnlyBySave() {
        newProgram("Pâtes")
        // Typing a name alone stores nothing.
        assertEquals(emptyList<Program>(), programs())
        // Adding a step opens a sheet, which is closed with its done button, scrolled into view
        // first.
        rule.onNodeWithText(text(R.string.editor_add_step), substring = true).performClick()
        waitFor(text(R.string.sheet_done))
        rule.onNodeWithText(text(R.string.sheet_done)).performScrollTo().performClick()
        rule.onNodeWithText(text(R.string.action_save)).performClick()
        rule.waitUntil(10_000) { programs().isNotEmpty() }
        // The typed name is kept, and the added step brings the count to two.
        assertEquals(listOf("Pâtes" to 2), programs().map { it.name to it.steps.size })
        // A successful save leaves the editor for home.
        waitFor(text(R.string.home_title))
    }

    @Test
    fun backWithChangesAsksToDiscard() {
        newProgram("Brouillon")
        // Lets the typed name settle into the editor state, so the back press sees a change to
        // discard.
        rule.waitForIdle()
        // Goes through the dispatcher on the UI thread, as a system back would.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor(text(R.string.editor_discard_title))
        rule.onNodeWithText(text(R.string.editor_discard_confirm)).performClick()
        waitFor(text(R.string.template_pomodoro_name))
        // Discarding leaves the store empty.
        assertEquals(emptyList<Program>(), programs())
    }

    @Test
    fun ringtonePickerResultSetsTheDefaultSound() {
        newProgram("Four")
        // The options section is further down the list, so it is scrolled to by its key before it
        // is opened.
        rule.onNode(hasScrollAction()).performScrollToKey("options")
        rule.onNodeWithText(text(R.string.options_title)).performClick()
        rule.onNodeWithText(text(R.string.sound_choose)).performScrollTo().performClick()
        val activity = shadowOf(rule.activity)
        // The shadow records the launch instead of starting the system picker.
        val request = activity.nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.action)
        val uri = Uri.parse("content://media/internal/audio/media/7")
        val result = Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri)
        // Delivers the picked URI to the launcher waiting on this same intent, as the picker would
        // on success.
        rule.runOnUiThread { activity.receiveResult(request.intent, Activity.RESULT_OK, result) }
        rule.onNodeWithText(text(R.string.action_save)).performClick()
        rule.waitUntil(10_000) { programs().isNotEmpty() }
        val sound = programs().single().defaultSound
        // The picked URI is stored as a custom sound with the same string.
        assertTrue(sound is SoundChoice.Custom && sound.uri == uri.toString())
    }

    @Test
    fun theRouteEditsTheProgramItIsGiven() {
        val container = (rule.activity.application as DingApp).container
        runBlocking {
            listOf("a" to "Pétrir", "b" to "Cuire").forEach { (id, label) ->
                container.repository.upsert(Program(id = id, name = id, steps = listOf(Step("s", label, 60_000)), createdAt = 0, updatedAt = 0))
            }
        }
        // Held in compose state so changing it recomposes editorRoute with the new id.
        val programId = mutableStateOf("a")
        rule.runOnUiThread {
            // Replaces the activity's content with the route alone, fed by the same container as
            // the app.
            rule.activity.setContent {
                DingTheme { CompositionLocalProvider(LocalAppContainer provides container) { editorRoute(programId.value, {}, {}) } }
            }
        }
        waitFor("Pétrir")
        // Switching the id must load program b, whose step label then appears.
        rule.runOnUiThread { programId.value = "b" }
        waitFor("Cuire")
    }
}
