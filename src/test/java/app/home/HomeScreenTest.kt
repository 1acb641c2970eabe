/*
 * Compose tests of the home screen in MainActivity, reading and writing through the app's own
 * container. Programs are upserted straight into the repository, and the tests then wait on the
 * semantics tree, because the list reaches the screen through the repository flow. programs()
 * takes a blocking snapshot of the stored list to check what each UI action wrote. Other tests
 * reach the screen through the settings repository, the run controller and a shadowed content
 * resolver.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.theme.DingTheme
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.MainActivity
import fr.tellezo.ding.data.ImportExport
import fr.tellezo.ding.data.ThemeMode
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so the container is read from whichever activity the rule has launched at the time
     * of access.
     */
    private val container get() = (rule.activity.application as DingApp).container
    private fun programs() = runBlocking { container.repository.getPrograms().first() }

    /**
     * Steps of 10 and 25 minutes add up to the "35 min" of the summary, and repeatCount 3 gives
     * its "× 3".
     */
    private val bread = Program(
        id = "bread", name = "Pain", repeatCount = 3, createdAt = 0, updatedAt = 0,
        steps = listOf(Step("s1", "Pétrir", 10 * 60_000), Step("s2", "Cuire", 25 * 60_000, waitForAck = true)),
    )

    private fun showBread() {
        runBlocking { container.repository.upsert(bread) }
        // Waits up to 5 s for exactly one node showing the name, since the upsert reaches the
        // screen through the flow.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Pain").size == 1 }
    }

    private fun AndroidComposeTestRule<*, *>.onAllNodesWithText(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes()

    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000, condition)

    @Test
    fun listsProgramsWithTheirSummary() {
        showBread()
        rule.onNodeWithText("2 étapes · 35 min · × 3").assertExists()
        rule.onNodeWithContentDescription("Lancer Pain").assertExists()
        // Once a program exists, a new one is still reachable from the header.
        rule.onNodeWithContentDescription("Nouveau programme").assertExists()
    }

    @Test
    fun aTemplateTileAddsItsProgram() {
        rule.onNodeWithText("Pomodoro").performClick()
        // The test expects the store to hold only the template's program afterwards.
        waitFor { programs().map { it.name } == listOf("Pomodoro") }
        rule.onNodeWithText("Modèle ajouté").assertExists()
    }

    @Test
    fun duplicateThenDeleteWithUndo() {
        showBread()
        rule.onNodeWithContentDescription("Plus d'options pour Pain").performClick()
        rule.onNodeWithText("Dupliquer").performClick()
        waitFor { programs().size == 2 }

        // After duplicating, two cards carry the same name, and index 0 takes the first one in
        // semantics order.
        rule.onAllNodes(hasContentDescription("Plus d'options pour Pain"))[0].performClick()
        rule.onNodeWithText("Supprimer").performClick()
        waitFor { programs().size == 1 }
        // The survivor is read back from storage rather than assumed.
        val left = programs().single()
        // The undo snackbar comes once the duplicate's one has gone.
        waitFor { rule.onAllNodesWithText("Annuler").isNotEmpty() }
        rule.onNodeWithText("Annuler").performClick()
        waitFor { programs().size == 2 }
        // The set holds two ids only if the survivor is not bread. So the test expects the first
        // card to be the original, which is deleted, and the undo to bring it back with its own
        // id.
        assertEquals(setOf(bread.id, left.id), programs().map { it.id }.toSet())
    }

    @Test
    fun exportWritesAFileThatImportReads() {
        showBread()
        val uri = Uri.parse("content://test/pain.json")
        val out = ByteArrayOutputStream()
        shadowOf(rule.activity.contentResolver).registerOutputStream(uri, out)
        rule.onNodeWithContentDescription("Plus d'options pour Pain").performClick()
        rule.onNodeWithText("Exporter").performClick()
        // Export starts an activity for a result; answering RESULT_OK with the registered URI
        // makes the app write into out.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor { rule.onAllNodesWithText("Programme exporté").isNotEmpty() }
        // Decoding the written text with ImportExport checks that the export can be read back as
        // the same program.
        assertEquals(listOf("Pain"), ImportExport.decode(out.toString(Charsets.UTF_8)).map { it.name })
    }

    @Test
    fun theDarkSettingGivesTheDarkScheme() {
        runBlocking { container.settingsRepository.setThemeMode(ThemeMode.DARK) }
        var background = Color.Unspecified
        rule.runOnUiThread {
            // Replaces the screen with a bare DingTheme and records the background it picks from
            // the stored setting. The wait covers the setting reaching the theme through its flow.
            rule.activity.setContent { DingTheme { background = MaterialTheme.colorScheme.background } }
        }
        waitFor { background == Color(0xFF0F1117) }
    }

    @Test
    fun theBannerShowsTheRunningStepAndPausesIt() {
        showBread()
        // Starts the run through the controller directly, bypassing the start button, so only the
        // banner is under test.
        container.runController.startRun(bread.id)
        waitFor { rule.onAllNodesWithText("Étape 1 sur 2 · Pétrir").isNotEmpty() }
        rule.onNodeWithContentDescription("Pause").performClick()
        waitFor { container.runController.runState.value?.status == RunStatus.PAUSED }
        // Once paused, the banner's button switches to resume.
        rule.onNodeWithContentDescription("Reprendre").assertExists()
    }
}
