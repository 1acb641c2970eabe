/*
 * Drives the settings screen in Robolectric against the app's own container. It checks that each
 * switch and choice is saved and shown again, that the theme follows the chosen mode, and that
 * export and import round-trip through a cache file. It also checks that a broken file leaves the
 * store as it was, and that a permission row starts the system settings screen. Each test calls
 * show() first: show() points the content resolver at the cache file and installs pickers that
 * answer at once, then composes. Store reads are polled with idleUntil, because DataStore answers
 * off the main thread.
 */
package app.settings.ui

import android.content.ComponentName
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import app.di.LocalAppContainer
import app.theme.DingTheme
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.data.ThemeMode
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The 2000dp height gives every row room on screen, so the tests click rows without scrolling
 * first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingsScreenTest {
    private val app = ApplicationProvider.getApplicationContext<DingApp>()
    private val container = app.container
    /**
     * Export writes this file and import reads it; the invalid-file test writes it directly before
     * showing the screen.
     */
    private val file = File(app.cacheDir, "ding.json")
    private val uri = Uri.parse("content://test/ding.json")
    /**
     * Set by the composition each time the theme recomposes; it stays Unspecified until show() has
     * composed.
     */
    private var background = Color.Unspecified
    /**
     * Not annotated as a rule: it runs inside chain, so the activity is registered before the rule
     * launches it.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** The manifest does not declare ComponentActivity: register it before the rule launches it. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Robolectric refuses to start an activity the package manager does not know.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    /** Both file pickers answer with [uri], which reads and writes [file]. */
    private val pickers = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            // Every launch, whatever its contract or input, is answered at once with uri, so the
            // export and import pickers both land on the same file.
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(code, uri)
            }
        }
    }

    private fun show() {
        // Each supplier opens a new stream per request, so an export followed by an import reads
        // back what was just written.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        rule.setContent {
            CompositionLocalProvider(LocalAppContainer provides container, LocalActivityResultRegistryOwner provides pickers) {
                DingTheme {
                    // Read each composition so a test can compare the colour scheme's background
                    // luminance after a theme change.
                    background = MaterialTheme.colorScheme.background
                    SettingsScreen(onBack = {})
                }
            }
        }
    }

    /**
     * A snapshot of the current stored value; callers poll it, since a write may still be in
     * flight.
     */
    private fun settings() = runBlocking { container.settingsRepository.settings.first() }
    private fun programs() = runBlocking { container.repository.getPrograms().first() }
    private fun program(id: String) =
        Program(id = id, name = id, steps = listOf(Step("$id-1", "Un", 60_000)), createdAt = 1, updatedAt = 1)

    /** DataStore writes on its own threads and resumes on the main looper, which only idling runs. */
    private fun idleUntil(condition: () -> Boolean) {
        // Ten seconds, in nanoseconds, before the check fails with "condition not met".
        val end = System.nanoTime() + 10_000_000_000
        while (!condition()) {
            check(System.nanoTime() < end) { "condition not met" }
            // waitForIdle runs the main looper, where DataStore resumes; the short sleep gives its
            // own threads time to finish a write.
            rule.waitForIdle()
            Thread.sleep(5)
        }
    }

    /**
     * Polls the semantics tree rather than asserting once, because the message only appears after
     * the store work completes.
     */
    private fun waitForText(text: String) = idleUntil { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun eachSwitchAndChoiceIsSavedAndReadBack() {
        show()
        // Each switch is clicked once, so it flips from its starting value to the one in expected.
        rule.onNodeWithText("Clair").performClick()
        rule.onNodeWithText("Couleurs dynamiques").performClick()
        rule.onNodeWithText("Garder l'écran allumé").performClick()
        rule.onNodeWithText("Durées").performClick()
        rule.onNodeWithText("Retour haptique").performClick()
        val expected = AppSettings(ThemeMode.LIGHT, dynamicColor = true, keepScreenOn = false, EditorInputMode.DURATION, haptics = false)
        // The store is checked first; only then are the controls checked to show the saved values.
        idleUntil { settings() == expected }
        rule.onNodeWithText("Clair").assertIsSelected()
        rule.onNodeWithText("Durées").assertIsSelected()
        rule.onNodeWithText("Couleurs dynamiques").assertIsOn()
        rule.onNodeWithText("Garder l'écran allumé").assertIsOff()
        rule.onNodeWithText("Retour haptique").assertIsOff()
    }

    @Test
    fun switchingToDarkChangesTheTheme() {
        show()
        // Choosing light first means the later dark check proves a change, whatever mode the
        // system would pick.
        rule.onNodeWithText("Clair").performClick()
        // A light background has luminance above 0.5; the dark one falls below it.
        idleUntil { background.luminance() > 0.5f }
        rule.onNodeWithText("Sombre").performClick()
        idleUntil { background.luminance() < 0.5f }
    }

    @Test
    fun exportAllThenImportIntoAnEmptyStoreRestoresThePrograms() {
        runBlocking { listOf(program("a"), program("b")).forEach { container.repository.upsert(it) } }
        // Read back after the upserts so the comparison uses the stored programs, not the ones
        // built here.
        val saved = programs()
        show()
        rule.onNodeWithText("Tout exporter").performClick()
        waitForText("Programmes exportés")
        rule.mainClock.advanceTimeBy(5_000) // the message goes away
        // Emptying the store means every program in the file is free to import under its own id,
        // which gives the "2" in the message below.
        runBlocking { saved.forEach { container.repository.delete(it.id) } }
        rule.onNodeWithText("Importer").performClick()
        waitForText("2 programmes importés")
        // Equal lists show that ids, order and content all survived export and import.
        assertEquals(saved, programs())
    }

    @Test
    fun importingAnInvalidFileShowsTheErrorAndChangesNothing() {
        runBlocking { container.repository.upsert(program("a")) }
        // Truncated JSON: the import must fail as a whole and not add part of it.
        file.writeText("""{"version": 1, "programs": [""")
        show()
        rule.onNodeWithText("Importer").performClick()
        waitForText("Fichier illisible : aucun programme importé")
        // The program stored before the failed import is still the only one.
        assertEquals(listOf(program("a")), programs())
    }

    @Test
    fun aPermissionRowOpensItsSettingsScreen() {
        show()
        rule.onNodeWithText("Alarmes exactes").performClick()
        // The started intent is recorded by the shadow activity rather than opened.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, intent.action)
        // The data is a package: URI carrying the app's own package name.
        assertEquals("package:fr.tellezo.ding", intent.dataString)
    }
}
