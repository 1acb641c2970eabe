/*
 * Collects the run controller's alert and run-state flows and turns them into a full-screen alert.
 * While the alert is null the screen draws nothing and asks to leave. Otherwise it shows the
 * current run step, or a plain alert when there is no run state. Both forms send their buttons to
 * the controller's acknowledge, silence and stopRun. Stopping the run is gated behind a saveable
 * flag that opens a confirmation dialog.
 */
package app.alert

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.attention.RunStepAlert
import app.attention.StepAlert
import app.ui.run.StopRunDialog
import app.run.RunController
import fr.tellezo.ding.R

/**
 * The full-screen step alert: the step of the run (or the bare alert when no run is left), tap to
 * acknowledge a step that waits for it or else to silence, long press to silence, stop after a
 * confirmation. [onExit] runs once the alert is gone, whoever handled it.
 */
@Composable
fun AlertScreen(runController: RunController, onExit: () -> Unit) {
    val alert = runController.alertStateFlow.collectAsState().value
    val runState = runController.runState.collectAsState().value
    // Keyed on the alert value, so the effect restarts whenever the alert changes. onExit is
    // called from an effect rather than during composition. It also fires on the first composition
    // if no alert exists yet.
    LaunchedEffect(alert) {
        if (alert == null) onExit()
    }
    // Returning here composes nothing below, so the confirm flag only exists while an alert is
    // showing.
    if (alert == null) return
    // rememberSaveable keeps the confirm dialog open across configuration changes.
    val showStopConfirm = rememberSaveable { mutableStateOf(false) }
    // This flag drives both buttons. With a silenced alert that needs no acknowledgement, both
    // buttons are disabled. With requiresAck, the primary button stays enabled after silencing.
    val showSilence = !alert.silenced
    val onPrimary = if (alert.requiresAck) runController::acknowledge else runController::silence
    val description = stringResource(
        if (alert.requiresAck) R.string.rt_alert_acknowledge_description else R.string.rt_alert_silence_description,
    )
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        if (runState != null) {
            RunStepAlert(
                state = runState,
                stepIndex = alert.stepIndex,
                titleOverride = alert.title,
                primaryEnabled = alert.requiresAck || showSilence,
                secondaryEnabled = showSilence,
                onPrimary = onPrimary,
                onSecondary = runController::silence,
                onStop = { showStopConfirm.value = true },
                modifier = Modifier.safeDrawingPadding(),
                actionDescription = description,
                stopLabel = stringResource(R.string.rt_alert_stop_program),
            )
        } else {
            StepAlert(
                title = alert.title,
                text = stringResource(R.string.attention_title),
                primaryEnabled = alert.requiresAck || showSilence,
                secondaryEnabled = showSilence,
                announce = stringResource(R.string.attention_announce, alert.title),
                onPrimary = onPrimary,
                onSecondary = runController::silence,
                onStop = { showStopConfirm.value = true },
                modifier = Modifier.safeDrawingPadding(),
                actionDescription = description,
                stopLabel = stringResource(R.string.rt_alert_stop_program),
            )
        }
    }
    if (showStopConfirm.value) {
        // Confirm clears the flag and then stops the run. Dismiss only clears the flag.
        StopRunDialog(
            onConfirm = {
                showStopConfirm.value = false
                runController.stopRun()
            },
            onDismiss = { showStopConfirm.value = false },
        )
    }
}
