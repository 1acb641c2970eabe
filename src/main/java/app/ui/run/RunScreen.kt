/*
 * Shows a program run while it lasts and once it has ended. RunScreen reads the controller's run
 * state and the settings. With no run it waits a second and then exits. Otherwise it applies the
 * keep-screen-on setting, ticks a timer, and looks up the saved copy of the program. It passes all
 * of this to RunScreenContent, where each button plays haptic feedback before it calls the
 * controller. ProgramSummaryCard stacks the current step tile, an optional steps list and the
 * controls, and RunControls is the same card without the list. StopRunDialog asks for confirmation
 * before a stop.
 */
package app.ui.run

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attention.ConfirmDialog
import app.attention.rememberAlertHaptics
import app.attention.rememberElapsedTimer
import app.components.AppButton
import app.components.ButtonSize
import app.components.ButtonVariant
import app.components.CardSurface
import app.components.IconBadge
import app.components.ProgramSurface
import app.di.LocalAppContainer
import app.run.formatDuration
import app.theme.Dimens
import app.theme.ProgramColors
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import java.text.DateFormat

/** The "run" route: the controller's run, or back home when there is none. */
@Composable
fun RunScreen(onExit: () -> Unit) {
    val container = LocalAppContainer.current
    val controller = container.runController
    // Until the repository emits, the settings are a default AppSettings(), so the first frames
    // use its keepScreenOn and haptics values.
    val settings by container.settingsRepository.settings.collectAsState(AppSettings())
    // A null state means the controller has published no run yet.
    val state = controller.runState.collectAsState().value
    if (state == null) {
        // A run started just now is published once its program is read: home only if none comes.
        LaunchedEffect(Unit) {
            // If a run appears within this second, the branch leaves composition and the effect is
            // cancelled, so onExit is not called.
            delay(1_000)
            onExit()
        }
        return
    }
    val view = LocalView.current
    // Keyed on the setting, so a change disposes the old effect before the new value is applied.
    // Leaving the screen always clears the flag.
    DisposableEffect(view, settings.keepScreenOn) {
        view.keepScreenOn = settings.keepScreenOn
        onDispose { view.keepScreenOn = false }
    }
    val haptics = rememberAlertHaptics(settings.haptics)
    // The timer gets whether the status is RUNNING, so its ticking can follow pause and finish.
    val now by rememberElapsedTimer(state.status == RunStatus.RUNNING)
    val programId = state.program.id
    // The program as saved now: one deleted since cannot be restarted.
    val savedProgram by remember(programId) {
        // The flow is rebuilt only when the run's program id changes. firstOrNull yields null once
        // that program is deleted.
        container.repository.getPrograms().map { all -> all.firstOrNull { it.id == programId } }
    }.collectAsState(null)
    // rememberSaveable keeps an open stop dialog open across a configuration change such as
    // rotation.
    val showStopConfirm = rememberSaveable { mutableStateOf(false) }
    Scaffold { padding ->
        RunScreenContent(
            finished = state.status == RunStatus.FINISHED,
            runState = state,
            now = now,
            savedProgram = savedProgram,
            onRestart = {
                haptics.triggerPressFeedback()
                controller.startRun(programId)
            },
            onExit = onExit,
            compact = LocalConfiguration.current.screenHeightDp < 480,
            onPauseResume = {
                haptics.triggerReleaseFeedback()
                controller.togglePause()
            },
            onSkip = {
                haptics.triggerPressFeedback()
                controller.skipStep()
            },
            showStopConfirm = showStopConfirm,
            padding = padding,
        )
    }
    // The dialog is drawn after the Scaffold, so it shows above the run content.
    if (showStopConfirm.value) {
        // On confirm the flag is cleared and feedback plays first. The run is then stopped before
        // onExit navigates away.
        StopRunDialog(
            onConfirm = {
                showStopConfirm.value = false
                haptics.triggerReleaseFeedback()
                controller.stopRun()
                onExit()
            },
            onDismiss = { showStopConfirm.value = false },
        )
    }
}

/** Asks before stopping the run, from the run screen or the alert. */
@Composable
fun StopRunDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    ConfirmDialog(
        title = stringResource(R.string.rt_alert_stop_program),
        message = stringResource(R.string.run_stop_message),
        confirmLabel = stringResource(R.string.rt_alert_stop_confirm_yes),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        dismissLabel = stringResource(R.string.rt_alert_stop_confirm_no),
        destructive = true,
    )
}

/** The running program: current step card, steps card (unless [showSteps] is false) and controls. */
@Composable
fun ProgramSummaryCard(
    runState: RunState,
    now: Long,
    onPauseResume: () -> Unit,
    onSkip: () -> Unit,
    showSteps: Boolean = true,
    onAskStop: () -> Unit,
) {
    val ext = extendedColors()
    // The index is read from the run state. The step lookup below throws if currentIndex falls
    // outside program.steps.
    val program = runState.program
    val colors = ext.getProgram(program.colorIndex)
    val index = runState.currentIndex
    val step = program.steps[index]
    // Time left in the current step at now, as computed by RunEngine from the run state.
    val remaining = RunEngine.remainingInStepMs(runState, now)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.screenPadding(LocalConfiguration.current.screenWidthDp), vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing),
    ) {
        ProgramSurface(colors, Modifier.fillMaxWidth()) {
            // The progress is 1 minus remaining over the step duration. For a 60,000 ms step with
            // 15,000 ms left, that gives 0.75. The duration is raised to at least 1, so a
            // zero-length step does not divide by zero.
            RunStepTile(
                stepIndex = index,
                program = program,
                step = step,
                runState = runState,
                theme = ext,
                description = stringResource(R.string.run_step_progress),
                progress = 1f - remaining.toFloat() / step.durationMs.coerceAtLeast(1),
                title = formatDuration(remaining, true),
                sizeFactor = 1f,
                palette = colors,
            )
        }
        if (showSteps) {
            // weight(1f, fill = false) caps the card at the height left over but lets it shrink to
            // its content, so the controls below stay on screen.
            CardSurface(Modifier.fillMaxWidth().weight(1f, fill = false)) {
                // Wall-clock time and the short time format are read during composition, so they
                // change only when this card recomposes.
                RunStepsTile(
                    runState = runState,
                    nowMs = now,
                    stepPalette = colors,
                    statePalette = ext,
                    weighted = true,
                    scrollState = rememberScrollState(),
                    program = program,
                    doneText = stringResource(R.string.run_step_done),
                    currentText = stringResource(R.string.run_step_current),
                    upcomingText = stringResource(R.string.run_step_upcoming),
                    stepDurationsMs = program.steps.map { it.durationMs },
                    wallClockNowMs = System.currentTimeMillis(),
                    timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT),
                    scope = this,
                )
            }
        }
        // The controls receive whether the run is paused, taken from the status, along with the
        // large button size and the program's colors.
        RunControlsTile(onAskStop, runState.status == RunStatus.PAUSED, onPauseResume, ButtonSize.L, colors, onSkip)
    }
}

/** Short windows (landscape phones): the current step and the controls, without the steps list. */
@Composable
fun RunControls(runState: RunState, now: Long, onPauseResume: () -> Unit, onSkip: () -> Unit, onAskStop: () -> Unit) =
    ProgramSummaryCard(runState, now, onPauseResume, onSkip, showSteps = false, onAskStop)

/** The run has ended: its program, restart (while the program still exists) and back home. */
@Composable
fun RunFinishedScreen(runState: RunState, canRestart: Boolean, onRestart: () -> Unit, onHome: () -> Unit) {
    // The finished screen uses the same per-program palette as the running card, chosen by
    // colorIndex.
    val colors = extendedColors().getProgram(runState.program.colorIndex)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        // The trophy badge uses the program's container and strong colors.
        IconBadge(Icons.Rounded.EmojiEvents, colors.container, colors.strong, size = 96.dp, iconSize = 60.dp)
        Text(
            text = stringResource(R.string.finished_title),
            modifier = Modifier.semantics { heading() },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        // A long program name wraps to two lines and then ends in an ellipsis.
        Text(
            text = runState.program.name,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
        )
        // Restart is hidden when canRestart is false. The caller decides this, for instance from
        // whether the program still exists.
        if (canRestart) {
            AppButton(
                text = stringResource(R.string.finished_restart),
                onClick = onRestart,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.Strong,
                size = ButtonSize.L,
                icon = Icons.Rounded.Replay,
                colors = colors,
            )
        }
        // Home is always offered, so the screen is never a dead end.
        AppButton(
            text = stringResource(R.string.finished_home),
            onClick = onHome,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.L,
            icon = Icons.Rounded.Home,
        )
    }
}

/** Number of a step in the steps list: filled when current, a check once done. */
@Composable
fun StepNumberBadge(number: Int, completed: Boolean, current: Boolean, colors: ProgramColors) {
    val ext = extendedColors()
    // Done and current steps share the strong fill, and only upcoming steps use the track color.
    val filled = completed || current
    Box(
        modifier = Modifier
            .size(28.dp)
            .background(if (filled) colors.strong else ext.track, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // A done step shows a check instead of its number. The icon has no content description, so
        // only the visual mark changes.
        if (completed) {
            Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = colors.onStrong)
        } else {
            // The current step's number uses onStrong to contrast with the fill, and an upcoming
            // one uses the normal ink color.
            Text(
                text = number.toString(),
                color = if (current) colors.onStrong else ext.ink,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
