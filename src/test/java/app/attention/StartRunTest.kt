/*
 * Compose tests over MainActivity that tap a program's start button on home while another program
 * has been run. Program b is only saved and program a is started through RunTestSupport. tapStart
 * waits up to 10 s for the "Lancer <name>" button because the list reaches the screen
 * asynchronously. One test checks that tapping the running program opens its run screen, while
 * another program asks for replacement. The other test leaves POST_NOTIFICATIONS ungranted and
 * expects the permission rationale before Pain starts.
 */
package app.attention

import android.Manifest
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.run.RunTestSupport.app
import app.ui.run.RunTestSupport.controller
import app.ui.run.RunTestSupport.fireAlarmAfter
import app.ui.run.RunTestSupport.idleUntil
import app.ui.run.RunTestSupport.program
import app.ui.run.RunTestSupport.save
import app.ui.run.RunTestSupport.start
import app.ui.run.RunTestSupport.step
import fr.tellezo.ding.MainActivity
import fr.tellezo.ding.domain.engine.RunStatus
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Starting a program from the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartRunTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun tapStart(name: String) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Lancer $name")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Lancer $name").performClick()
    }

    @Test
    fun theRunningProgramOpensTheRunScreenAnotherOneAsksToReplaceIt() {
        // Granting the permission first keeps the rationale dialog out of this flow.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        save(program("b", "Pain", step("Levée", 60)))
        start(program("a", "Cuisine", step("Pâte", 60)))
        tapStart("Cuisine")
        rule.onNodeWithText("ÉTAPE 1 SUR 1").assertExists()
        // Going back from the run screen returns to home, where Pain's start button can be tapped.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

        tapStart("Pain")
        rule.onNodeWithText("Remplacer le programme en cours ?").assertExists()
        rule.onNodeWithText("Remplacer").performClick()
        idleUntil { controller.runState.value?.program?.id == "b" }
    }

    @Test
    fun afterAFinishedRunTheNotificationRationaleShowsFirst() {
        save(program("b", "Pain", step("Levée", 60)))
        start(program("a", "Cuisine", step("Pâte", 10)))
        // Lets Pâte's 10 s elapse and delivers its alarm before Pain is started.
        fireAlarmAfter(10)
        tapStart("Pain")
        rule.onNodeWithText("Autoriser les notifications ?").assertExists()
        rule.onNodeWithText("Plus tard").performClick()
        idleUntil { controller.runState.value?.program?.id == "b" }
        // The id can switch before the status does, so the status is awaited separately.
        idleUntil { controller.runState.value?.status == RunStatus.RUNNING }
    }
}
