/*
 * Compose tests of the alert screen over a run started with the RunTestSupport helpers, each
 * opening AlertActivity through ActivityScenario. In each run the first step waits for
 * acknowledgement. The tests check that a long press silences the ring without moving the run on,
 * and that a tap acknowledges and closes the screen. They also check that stopping asks for
 * confirmation before ending the run. Scenarios are collected so close can shut each one after the
 * test.
 */
package app.alert

import android.media.RingtoneManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import app.ui.run.RunTestSupport.app
import app.ui.run.RunTestSupport.controller
import app.ui.run.RunTestSupport.fireAlarmAfter
import app.ui.run.RunTestSupport.idleUntil
import app.ui.run.RunTestSupport.program
import app.ui.run.RunTestSupport.start
import app.ui.run.RunTestSupport.step
import fr.tellezo.ding.alert.AlertActivity
import fr.tellezo.ding.domain.engine.RunStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AlertScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<AlertActivity>>()

    private fun openAlert() = ActivityScenario.launch(AlertActivity::class.java).also { scenarios += it }

    /** A screen left open would keep ticking into the next test. */
    @After
    fun close() = scenarios.forEach { it.close() }

    @Test
    fun silenceKeepsTheWaitThenAcknowledgeGoesOnAndCloses() {
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // Registers media info for the default alarm URI (1 000 ms duration, no preparation delay)
        // so the shadow MediaPlayer can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarmSound), ShadowMediaPlayer.MediaInfo(1_000, 0))
        start(program("p", "Cuisine", step("Repos", 10, waitForAck = true), step("Effort", 20)))
        // Firing 15 s into a 10 s step passes its deadline, and the run waits for acknowledgement
        // instead of moving on to Effort.
        fireAlarmAfter(15)
        assertNotNull(app.container.alertPlayer.mediaPlayer)
        lateinit var activity: AlertActivity
        openAlert().onActivity { activity = it }
        rule.onNodeWithText("Repos").assertExists()
        val circle = rule.onNodeWithText("Confirmez pour passer à l'étape suivante.")

        // Silencing releases only the player: the status stays WAITING_ACK and the step title
        // stays on screen.
        circle.performTouchInput { longClick() }
        idleUntil { controller.alertStateFlow.value?.silenced == true }
        assertNull(app.container.alertPlayer.mediaPlayer)
        assertEquals(RunStatus.WAITING_ACK, controller.runState.value!!.status)
        rule.onNodeWithText("Repos").assertExists()

        // A plain tap acknowledges. The run resumes at index 1, Effort, and once the UI settles
        // the activity is finishing.
        circle.performClick()
        idleUntil { controller.runState.value!!.status == RunStatus.RUNNING }
        assertEquals(1, controller.runState.value!!.currentIndex)
        rule.waitForIdle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stopAsksThenEndsTheRun() {
        start(program("p", "Cuisine", step("Repos", 10, waitForAck = true), step("Effort", 20)))
        fireAlarmAfter(15)
        openAlert()
        rule.onNodeWithText("Arrêter le programme").performClick()
        rule.onNodeWithText("Oui, arrêter").performClick()
        // The stop only happens after the confirmation is answered; a null run state means the run
        // is gone.
        idleUntil { controller.runState.value == null }
    }
}
