package app.ui.run

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.ui.run.RunTestSupport.app
import app.ui.run.RunTestSupport.controller
import app.ui.run.RunTestSupport.fireAlarmAfter
import app.ui.run.RunTestSupport.idleUntil
import app.ui.run.RunTestSupport.program
import app.ui.run.RunTestSupport.start
import app.ui.run.RunTestSupport.step
import fr.tellezo.ding.MainActivity
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunStatus
import app.run.formatDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RunScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Every launched activity is kept here so close() can end it after the test.
     */
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    /**
     * An explicit class makes the link resolve to MainActivity without going through intent
     * matching.
     */
    private fun openRunLink() = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse("ding://run")).setClass(app, MainActivity::class.java),
    ).also { scenarios += it }

    /** A screen left open would keep ticking into the next test. */
    @After
    fun close() = scenarios.forEach { it.close() }

    /** The run screen keeps the screen on through the compose view it is drawn in. */
    private fun keepsScreenOn(scenario: ActivityScenario<MainActivity>): Boolean {
        // onActivity runs the block on the main thread and returns after it, so the local is set
        // by the time it is read.
        var on = false
        scenario.onActivity { on = it.window.decorView.anyKeepsScreenOn() }
        return on
    }

    /**
     * The flag can sit on any view in the hierarchy, so the search covers every descendant.
     */
    private fun View.anyKeepsScreenOn(): Boolean =
        keepScreenOn || (this is ViewGroup && children.any { it.anyKeepsScreenOn() })

    private fun status() = controller.runState.value?.status

    @Test
    fun theRunLinkOpensTheRunScreenWhoseControlsDriveTheRun() {
        // Two steps, so the step counter reads "1 SUR 2" and the second label is shown as well.
        start(program("p", "Cuisine", step("Pâte", 60), step("Cuisson", 30)))
        val scenario = openRunLink()
        rule.onNodeWithText("ÉTAPE 1 SUR 2").assertExists()
        assertTrue(keepsScreenOn(scenario))
        rule.onNodeWithText("Cuisson").assertExists()

        rule.onNodeWithText("Pause").performClick()
        idleUntil { status() == RunStatus.PAUSED }
        rule.onNodeWithText("En pause").assertExists()
        // The paused screen must show the same remaining time that RunEngine computes from the
        // paused state.
        val left = RunEngine.remainingInStepMs(controller.runState.value!!, 0)
        rule.onNodeWithText(formatDuration(left, true)).assertExists()
        rule.onNodeWithText("Reprendre").performClick()
        idleUntil { status() == RunStatus.RUNNING }

        rule.onNodeWithContentDescription("Passer l'étape").performClick()
        // Skipping moves the run to the second step, index 1.
        idleUntil { controller.runState.value!!.currentIndex == 1 }
        rule.onNodeWithText("ÉTAPE 2 SUR 2").assertExists()

        rule.onNodeWithContentDescription("Arrêter").performClick()
        rule.onNodeWithText("Oui, arrêter").performClick()
        // Stopping clears the run state, returns home and turns off keep-screen-on.
        idleUntil { controller.runState.value == null }
        rule.onNodeWithText("Mes programmes").assertExists()
        assertFalse(keepsScreenOn(scenario))
    }

    @Test
    fun aFinishedRunShowsTheFinishedScreenAndRestarts() {
        start(program("p", "Cuisine", step("Pâte", 10)))
        // The only step lasts 10 s, so one alarm after 10 s finishes the run before the screen
        // opens.
        fireAlarmAfter(10)
        assertEquals(RunStatus.FINISHED, status())
        openRunLink()
        rule.onNodeWithText("Programme terminé").assertExists()
        rule.onNodeWithText("Cuisine").assertExists()

        // Restarting runs the same program again from its first step.
        rule.onNodeWithText("Relancer").performClick()
        idleUntil { status() == RunStatus.RUNNING }
        rule.onNodeWithText("ÉTAPE 1 SUR 1").assertExists()
    }

    @Test
    fun withNoRunTheRunLinkGoesBackHome() {
        // With no run, home is not shown at once; it appears only after 2 s of compose clock time.
        openRunLink()
        rule.onNodeWithText("Mes programmes").assertDoesNotExist()
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("Mes programmes").assertExists()
    }
}
