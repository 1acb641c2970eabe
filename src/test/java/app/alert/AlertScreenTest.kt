package app.alert

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.ui.run.RunTestSupport.controller
import app.ui.run.RunTestSupport.fireAlarmAfter
import app.ui.run.RunTestSupport.idleUntil
import app.ui.run.RunTestSupport.program
import app.ui.run.RunTestSupport.start
import app.ui.run.RunTestSupport.step
import fr.tellezo.ding.alert.AlertActivity
import fr.tellezo.ding.domain.engine.RunStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun silenceKeepsTheWaitThenAcknowledgeGoesOnAndCloses() {
        start(program("p", "Cuisine", step("Repos", 10, waitForAck = true), step("Effort", 20)))
        fireAlarmAfter(15)
        val scenario = ActivityScenario.launch(AlertActivity::class.java)
        rule.onNodeWithText("Repos").assertExists()
        val circle = rule.onNodeWithText("Confirmez pour passer à l'étape suivante.")

        circle.performTouchInput { longClick() }
        idleUntil { controller.alertStateFlow.value?.silenced == true }
        assertEquals(RunStatus.WAITING_ACK, controller.runState.value!!.status)
        rule.onNodeWithText("Repos").assertExists()

        circle.performClick()
        idleUntil { controller.runState.value!!.status == RunStatus.RUNNING }
        assertEquals(1, controller.runState.value!!.currentIndex)
        idleUntil { scenario.state == Lifecycle.State.DESTROYED }
    }

    @Test
    fun stopAsksThenEndsTheRun() {
        start(program("p", "Cuisine", step("Repos", 10, waitForAck = true), step("Effort", 20)))
        fireAlarmAfter(15)
        ActivityScenario.launch(AlertActivity::class.java)
        rule.onNodeWithText("Arrêter le programme").performClick()
        rule.onNodeWithText("Oui, arrêter").performClick()
        idleUntil { controller.runState.value == null }
    }
}
