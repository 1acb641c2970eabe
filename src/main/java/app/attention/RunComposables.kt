/*
 * Provides shared Compose widgets for the program and run screens, plus the full-screen step alert
 * and the logic that starts a run. RunStepAlert turns a RunState into plain strings for StepAlert,
 * using a clock from rememberElapsedTimer that ticks only while the run is RUNNING and the screen
 * is started. rememberStartRunHandler returns a start callback that stores the pending program in
 * saved state, then moves through an optional replace dialog, the notification rationale and the
 * system permission prompt. Every path that goes ahead ends in dispatchPendingStart, which clears
 * that state and starts the run. The two plain functions at the end take the state holders as
 * parameters so that dialog callbacks and the permission result callback can share one code path.
 */
package app.attention

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.run.RunController
import app.run.formatDuration
import app.theme.Dimens
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.delay

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProgramColorPicker(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Chip positions follow this resource array, so selectedIndex and the value passed to onSelect
    // are indexes into it; an index outside the array leaves every chip unselected.
    val colorNames = stringArrayResource(R.array.program_color_names)
    // With at most four chips per row, eight names wrap into two rows of four; selectableGroup
    // lets accessibility services treat the chips as one group of choices.
    FlowRow(
        modifier = modifier.selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 4
    ) {
        // onSelect fires on every tap, even on the chip that is already selected, so the caller
        // decides whether a repeat tap changes anything.
        colorNames.forEachIndexed { index, name ->
            FilterChip(
                selected = index == selectedIndex,
                onClick = { onSelect(index) },
                label = { Text(name) }
            )
        }
    }
}

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    dismissLabel: String = stringResource(R.string.action_cancel),
    destructive: Boolean = false
) {
    val colors = extendedColors()
    // onDismissRequest and the dismiss button share onDismiss, so tapping outside the dialog or
    // pressing back behaves exactly like the cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // Unspecified lets the text fall back to the TextButton's own content color; only
                // destructive confirmations switch to the theme's error color.
                Text(
                    text = confirmLabel,
                    color = if (destructive) MaterialTheme.colorScheme.error else Color.Unspecified
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The default dismissLabel is resolved during composition, so callers such as the
                // notification rationale can pass their own wording instead.
                Text(text = dismissLabel, color = colors.inkSecondary)
            }
        },
        title = { Text(title) },
        text = { Text(message) },
        shape = RoundedCornerShape(Dimens.dialogCorner),
        containerColor = colors.tile,
        titleContentColor = colors.ink,
        textContentColor = colors.inkSecondary
    )
}

@Composable
fun PillButton(
    text: String,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color
) {
    // clip comes before background so the fill takes the pill shape, and padding comes after
    // clickable so the whole pill, padding included, reacts to touch.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = Dimens.buttonHeight)
            .clip(CircleShape)
            .background(containerColor)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is held to one line and ellipsized so a long or translated label never makes
        // the button taller than its minimum height.
        Text(
            text = text,
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

@Composable
fun NumericKeypad(
    onDigit: (Int) -> Unit,
    onDoubleZero: () -> Unit,
    onBackspace: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    buttonColor: Color
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Builds three rows of digits 1 to 9 in phone-keypad order, and each key reports its own
        // digit through onDigit.
        listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9)).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { digit ->
                    KeypadButton(
                        modifier = Modifier.weight(1f),
                        color = buttonColor,
                        onClick = { onDigit(digit) }
                    ) {
                        Text(digit.toString())
                    }
                }
            }
        }
        // The last row holds the double zero, the zero and the erase key; double zero has its own
        // callback instead of two onDigit(0) calls.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            KeypadButton(
                modifier = Modifier.weight(1f),
                color = buttonColor,
                onClick = onDoubleZero
            ) {
                Text("00")
            }
            KeypadButton(
                modifier = Modifier.weight(1f),
                color = buttonColor,
                onClick = { onDigit(0) }
            ) {
                Text("0")
            }
            // Tap erases one digit, long press clears everything.
            KeypadButton(
                modifier = Modifier.weight(1f),
                color = buttonColor,
                onClick = onBackspace,
                onLongClick = onClear,
                contentDescription = stringResource(R.string.keypad_backspace),
                onLongClickLabel = stringResource(R.string.keypad_clear)
            ) {
                // The glyph is announced through the contentDescription passed above, not through
                // its own text.
                Text("\u232B")
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun KeypadButton(
    modifier: Modifier,
    color: Color,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    onLongClickLabel: String? = null,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first so a Row weight can reach the parent; clip before
    // background makes the key round.
    Box(
        modifier = modifier
            .size(Dimens.keySize)
            .clip(CircleShape)
            .background(color)
            .combinedClickable(
                role = Role.Button,
                onLongClickLabel = onLongClickLabel,
                onLongClick = onLongClick,
                onClick = onClick
            )
            .semantics(mergeDescendants = true) {
                // mergeDescendants folds the child Text into this node, so digit keys, which pass
                // no description, are announced by their digit; only keys given a description
                // override it.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
fun SectionTitle(text: String) {
    // Takes the heading style and raises its font size to 24sp while keeping the rest of the
    // style.
    Text(
        text = text,
        color = extendedColors().ink,
        style = MaterialTheme.typography.titleLarge.copy(fontSize = 24.sp)
    )
}

@Composable
fun StepAlert(
    title: String,
    text: String,
    primaryEnabled: Boolean,
    secondaryEnabled: Boolean,
    announce: String,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier,
    actionDescription: String?,
    stopLabel: String?,
    pausedAt: Long? = null,
    progressText: String? = null,
    nextHint: String? = null,
    statusText: String? = null
) {
    val colors = extendedColors()

    // Gentle pulse of the primary area, skipped when motion is reduced.
    val scale = if (secondaryEnabled) {
        // No pulse runs whenever secondaryEnabled is true; the transition below is created only on
        // the other branch.
        1f
    } else {
        // The scale swings from 1 to 1.03 over 1200 ms and back again, so one full pulse lasts
        // 2400 ms.
        val transition = rememberInfiniteTransition()
        transition.animateFloat(
            initialValue = 1f,
            targetValue = 1.03f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            )
        ).value
    }

    // Remembered once with no keys, so the reference time is fixed when the alert first appears:
    // pausedAt if one is given, otherwise the current elapsed-realtime clock.
    val startedAt = remember { pausedAt ?: SystemClock.elapsedRealtime() }
    // Holds milliseconds since startedAt; it stays 0 until the loop below runs, which keeps the
    // duration label hidden.
    val sinceShown = remember { mutableLongStateOf(0L) }
    // The loop runs only while primaryEnabled is true and is cancelled when that key changes,
    // which leaves the last value on screen. For example, after 65 seconds it holds about 65000.
    LaunchedEffect(primaryEnabled, startedAt) {
        if (primaryEnabled) {
            while (true) {
                sinceShown.longValue = SystemClock.elapsedRealtime() - startedAt
                delay(1000L)
            }
        }
    }

    // BoxWithConstraints exposes maxWidth and maxHeight so the central circle can scale with the
    // space available.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {
            // The title's semantics carry announce, so a screen reader reads that text instead of
            // the visible title.
            Text(
                text = title,
                color = colors.ink,
                style = MaterialTheme.typography.headlineMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier.semantics { contentDescription = announce }
            )
            Text(
                text = text,
                color = colors.inkSecondary,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            // The optional texts below each appear only when not null; an empty string still takes
            // up a slot in the column spacing.
            if (progressText != null) {
                Text(
                    text = progressText,
                    color = colors.ink,
                    style = MaterialTheme.typography.displaySmall
                )
            }
            // The circle's side is half the smaller dimension, for example 200 dp in a 400 by 800
            // dp area; scale is applied before clip so the pulse enlarges the circle itself.
            Box(
                modifier = Modifier
                    .size(minOf(this@BoxWithConstraints.maxWidth, this@BoxWithConstraints.maxHeight) * 0.5f)
                    .scale(scale)
                    .clip(CircleShape)
                    .background(colors.tile)
                    .combinedClickableCompat(
                        enabled = primaryEnabled,
                        onLongClick = onSecondary,
                        onClick = onPrimary
                    ),
                contentAlignment = Alignment.Center
            ) {
                // actionDescription is drawn inside the circle, apart from progressText, which sits
                // above it.
                if (actionDescription != null) {
                    Text(
                        text = actionDescription,
                        modifier = Modifier.padding(24.dp),
                        color = colors.ink,
                        style = MaterialTheme.typography.headlineSmall,
                        textAlign = TextAlign.Center
                    )
                }
            }
            if (statusText != null) {
                Text(
                    text = statusText,
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            if (nextHint != null) {
                Text(
                    text = nextHint,
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            // Shown only once at least one tick has given a positive value since the alert
            // appeared.
            if (sinceShown.longValue > 0L) {
                Text(
                    text = formatDuration(sinceShown.longValue, true),
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The bottom pill always calls onStop, whatever stopLabel says; a null stopLabel leaves
            // the label empty.
            PillButton(
                text = stopLabel.orEmpty(),
                onClick = onStop,
                containerColor = colors.tile,
                contentColor = colors.ink
            )
        }
    }
}

/**
 * Wraps combinedClickable so one enabled flag gates both the tap and the long press, and gives the
 * node the Button role.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.combinedClickableCompat(
    enabled: Boolean,
    onLongClick: () -> Unit,
    onClick: () -> Unit
): Modifier = combinedClickable(
    enabled = enabled,
    role = Role.Button,
    onLongClick = onLongClick,
    onClick = onClick
)

@Composable
fun RunStepAlert(
    state: RunState,
    stepIndex: Int?,
    titleOverride: String?,
    primaryEnabled: Boolean,
    secondaryEnabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier = Modifier,
    actionDescription: String? = null,
    stopLabel: String = stringResource(R.string.action_stop)
) {
    // steps must not be empty: with lastIndex at -1, coerceIn gets an empty range and throws.
    val program = state.program
    val steps = program.steps
    // An explicit stepIndex wins over the engine's current index, and both are clamped into range;
    // for example, index 7 with 5 steps becomes 4.
    val index = (stepIndex ?: state.currentIndex).coerceIn(0, steps.lastIndex)
    val step = steps[index]
    val labelBlank = step.label.isBlank()
    // A non-blank override replaces the step's label; otherwise stepLabel falls back to the
    // numbered default name.
    val stepName = titleOverride?.takeIf { !it.isBlank() } ?: step.stepLabel(index)

    // stepNumber is one-based for display and also equals the zero-based index of the following
    // step, which the lookups below rely on.
    val stepNumber = index + 1
    val position = stringResource(R.string.run_step_of, stepNumber, steps.size)
    // The clock ticks once a second only while the run is RUNNING; in any other status now holds
    // its last value.
    val now = rememberElapsedTimer(running = state.status == RunStatus.RUNNING, intervalMs = 1000L)
    // RunEngine works out the effective elapsed time from the state and the ticking clock, and the
    // result is formatted for the progress line.
    val elapsed = formatDuration(RunEngine.elapsedEffectiveMs(state, now.longValue), true)

    // For example, on index 2 the next step is steps[3], whose default label reads as step 4; on
    // the last step getOrNull gives null and the program-end text is used instead.
    val nextStep = steps.getOrNull(stepNumber)
    val nextLabel = nextStep?.stepLabel(stepNumber) ?: stringResource(R.string.attention_program_end)
    // Stays null on the last step, so StepAlert leaves out the next-duration line.
    val nextDetail = nextStep?.let {
        stringResource(R.string.attention_next_detail, formatDuration(it.durationMs, true))
    }

    // A step with a blank label gets its position such as "step X of N" as the title and the
    // program name as the body. This check uses only the step's own label, so a titleOverride does
    // not change this choice, although it still feeds announce.
    val alertTitle = if (labelBlank) position else stepName
    val alertText = if (labelBlank) {
        program.name
    } else {
        stringResource(R.string.rt_alert_program_step, stepNumber, steps.size, program.name)
    }

    // Maps the run's data onto StepAlert's slots: elapsed time as progressText, the next step's
    // name as nextHint, its duration as statusText and stopLabel on the stop pill.
    StepAlert(
        title = alertTitle,
        text = alertText,
        primaryEnabled = primaryEnabled,
        secondaryEnabled = secondaryEnabled,
        announce = stringResource(R.string.attention_announce, stepName),
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        onStop = onStop,
        modifier = modifier,
        actionDescription = actionDescription,
        stopLabel = stopLabel,
        pausedAt = state.pausedAt,
        progressText = elapsed,
        nextHint = nextLabel,
        statusText = nextDetail
    )
}

@Composable
fun LabeledSwitch(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true
) {
    // The Row's toggleable makes the whole row, title included, one Switch target of at least 48
    // dp in height.
    val colors = extendedColors()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange
            )
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the texts take the leftover width so the switch stays pinned to the end
        // of the row.
        Column(modifier = Modifier.weight(1f)) {
            // When the row is disabled, the title turns to the secondary color, the only visual
            // hint besides the switch's own disabled look.
            Text(
                text = title,
                color = if (enabled) colors.ink else colors.inkSecondary,
                style = MaterialTheme.typography.titleSmall
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The whole row is toggleable, so the switch itself takes no clicks.
        Switch(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                checkedTrackColor = MaterialTheme.colorScheme.primary,
                checkedBorderColor = MaterialTheme.colorScheme.primary,
                uncheckedThumbColor = colors.inkSecondary,
                uncheckedTrackColor = colors.track,
                uncheckedBorderColor = colors.inkSecondary
            )
        )
    }
}

/**
 * Must be called during composition, since the fallback name comes from a string resource. A blank
 * label becomes the numbered default, so index 0 gives number 1.
 */
@Composable
fun Step.stepLabel(index: Int): String =
    label.ifBlank { stringResource(R.string.step_default_label, index + 1) }

@Composable
fun rememberAlertHaptics(enabled: Boolean): PressHaptics {
    // PressHaptics is rebuilt whenever the haptic feedback instance or the enabled flag changes,
    // and is reused otherwise.
    val haptic = LocalHapticFeedback.current
    return remember(haptic, enabled) { PressHaptics(haptic, enabled) }
}

/** Current elapsed-realtime clock, refreshed every [intervalMs] while [running] and the screen is started. */
@Composable
fun rememberElapsedTimer(running: Boolean, intervalMs: Long = 150L): MutableLongState {
    // The first value is read when the state is created, so callers get a valid time before the
    // loop has ticked.
    val now = remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on running and the lifecycle owner; switching running to false cancels the loop and
    // leaves now at its last tick.
    LaunchedEffect(running, lifecycleOwner) {
        if (!running) return@LaunchedEffect
        // repeatOnLifecycle stops the loop when the screen drops below STARTED and restarts it on
        // return, so a background screen never ticks.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (true) {
                now.longValue = SystemClock.elapsedRealtime()
                delay(intervalMs)
            }
        }
    }
    return now
}

/**
 * Returns a handler that starts a program, first asking to replace a running one
 * and, where needed, for the notification permission.
 */
@Composable
fun rememberStartRunHandler(
    runController: RunController,
    onStarted: () -> Unit,
    onMessage: (String) -> Unit
): (String, String) -> Unit {
    // The run state is collected here so the returned callback can check, at call time, whether a
    // program is already running.
    val context = LocalContext.current
    val runState = runController.runState.collectAsState()
    // These holders use rememberSaveable so a pending start and an open dialog survive
    // configuration changes while the dialog or the system prompt is showing.
    val pendingStart = rememberSaveable { mutableStateOf<String?>(null) }
    val pendingName = rememberSaveable { mutableStateOf("") }
    // 0: no dialog, 1: replace running program, 2: notification rationale
    val openDialog = rememberSaveable { mutableStateOf(0) }
    // Becomes true after the user has seen or skipped the rationale once; later requests then go
    // straight to the system prompt without showing it again.
    val rationaleShown = rememberSaveable { mutableStateOf(false) }
    val deniedMessage = stringResource(R.string.start_notif_denied)

    // The run starts whether or not the permission was granted; a denial only adds the denied
    // message before dispatching.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            onMessage(deniedMessage)
        }
        dispatchPendingStart(runController, onStarted, pendingStart, openDialog)
    }

    // Only one dialog shows at a time, chosen by openDialog; any other value shows nothing.
    when (openDialog.value) {
        // The message names the running program and the requested one; the empty fallback covers a
        // run state that has gone null in the meantime.
        1 -> {
            ConfirmDialog(
                title = stringResource(R.string.start_replace_title),
                message = stringResource(
                    R.string.start_replace_message,
                    runState.value?.program?.name ?: "",
                    pendingName.value
                ),
                confirmLabel = stringResource(R.string.start_replace_confirm),
                onConfirm = {
                    requestNotificationPermission(
                        launcher,
                        context,
                        rationaleShown,
                        openDialog,
                        runController,
                        onStarted,
                        pendingStart
                    )
                },
                onDismiss = {
                    openDialog.value = 0
                    pendingStart.value = null
                }
            )
        }
        // Confirming marks the rationale as shown and hands over to the system prompt; the result
        // callback then dispatches. Skipping still starts the run after the denied message.
        2 -> {
            ConfirmDialog(
                title = stringResource(R.string.start_notif_title),
                message = stringResource(R.string.start_notif_message),
                confirmLabel = stringResource(R.string.start_notif_allow),
                onConfirm = {
                    rationaleShown.value = true
                    openDialog.value = 0
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                },
                onDismiss = {
                    rationaleShown.value = true
                    onMessage(deniedMessage)
                    dispatchPendingStart(runController, onStarted, pendingStart, openDialog)
                },
                dismissLabel = stringResource(R.string.start_notif_skip)
            )
        }
        else -> Unit
    }

    // The callback first records the program, then opens the run screen when that program is the
    // one running, or asks to replace another running one, or goes on to the permission step; each
    // path that starts ends in dispatchPendingStart. A finished run counts as no run.
    return { programId: String, programName: String ->
        pendingStart.value = programId
        pendingName.value = programName
        val active = runState.value?.takeUnless { it.status == RunStatus.FINISHED }
        if (active?.program?.id == programId) {
            pendingStart.value = null
            onStarted()
        } else if (active != null) {
            openDialog.value = 1
        } else {
            requestNotificationPermission(
                launcher,
                context,
                rationaleShown,
                openDialog,
                runController,
                onStarted,
                pendingStart
            )
        }
    }
}

fun requestNotificationPermission(
    launcher: ActivityResultLauncher<String>,
    context: Context,
    rationaleShown: MutableState<Boolean>,
    openDialog: MutableState<Int>,
    runController: RunController,
    onStarted: () -> Unit,
    pendingStart: MutableState<String?>
) {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older systems and
    // already-granted cases dispatch at once.
    if (Build.VERSION.SDK_INT >= 33 &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        // Once the rationale has been shown, the system prompt is launched directly, and the
        // launcher's result callback finishes the start.
        if (rationaleShown.value) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        // Otherwise the rationale dialog opens, and nothing starts until the user confirms or
        // skips it.
        openDialog.value = 2
        return
    }
    dispatchPendingStart(runController, onStarted, pendingStart, openDialog)
}

fun dispatchPendingStart(
    runController: RunController,
    onStarted: () -> Unit,
    pendingStart: MutableState<String?>,
    openDialog: MutableState<Int>
) {
    // The id is read before status and pending are cleared, so the dialogs close even when nothing
    // was pending. A second call finds null and does not start the run twice.
    val pending = pendingStart.value
    openDialog.value = 0
    pendingStart.value = null
    if (pending != null) {
        runController.startRun(pending)
        onStarted()
    }
}

/** True when the system animator duration scale is set to zero. */
@Composable
fun isAnimationsDisabled(): Boolean {
    val context = LocalContext.current
    // remember with no keys reads the setting once for as long as this call stays in composition,
    // so later changes are not seen. Any exception from the read counts as animations enabled.
    return remember {
        runCatching {
            Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
        }.getOrDefault(false)
    }
}
