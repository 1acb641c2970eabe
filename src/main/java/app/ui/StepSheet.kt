/*
 * Builds the modal editor for one timed step: StepSheet wraps StepSheetContent in a fully expanded
 * bottom sheet. The content turns keypad presses, shortcut chips and option selectors into calls
 * on the StepActions editor. Durations travel as a right-aligned digit buffer read as H MM SS.
 * durationDigits turns millis into such a buffer and parseDurationDigits turns it back, so each
 * edit re-parses the whole buffer and commits it at once. The buffer and the label are local state
 * keyed to the step; the other options are read straight from step and written back through the
 * editor.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.attention.ConfirmDialog
import app.attention.NumericKeypad
import app.attention.PressHaptics
import app.components.AppButton
import app.components.ButtonSize
import app.components.ButtonVariant
import app.run.formatDuration
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import java.util.Locale

/**
 * Plain caption heading a control section — no icon.
 */
@Composable
fun showCaption(text: String, modifier: Modifier = Modifier) {
    val scheme = extendedColors()
    Text(
        text = text,
        style = MaterialTheme.typography.labelMedium,
        color = scheme.inkSecondary,
        modifier = modifier.semantics { heading() },
    )
}

/** The step editing sheet — the per-step modal. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StepSheet(
    step: Step,
    index: Int,
    isLast: Boolean,
    program: Program,
    startMs: Long,
    inputMode: EditorInputMode,
    canDelete: Boolean,
    editor: StepActions,
    haptics: PressHaptics,
    onPickSound: () -> Unit,
    onDismiss: () -> Unit,
) {
    val tokens = extendedColors()
    // skipPartiallyExpanded keeps the sheet from stopping at a half-height state, so it opens
    // fully expanded and stays that way until dismissed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        containerColor = tokens.tile,
        contentColor = tokens.ink,
        dragHandle = { BottomSheetDefaults.DragHandle(color = tokens.inkSecondary) },
    ) {
        // Every parameter is passed on unchanged, including onDismiss, which the Done button and a
        // confirmed delete also call.
        StepSheetContent(
            step = step,
            index = index,
            isLast = isLast,
            program = program,
            startMs = startMs,
            inputMode = inputMode,
            canDelete = canDelete,
            editor = editor,
            haptics = haptics,
            onPickSound = onPickSound,
            onDismiss = onDismiss,
        )
    }
}

/**
 * The editor sheet content: a huge digit display, the number pad, and the per-step options —
 * toggles for wait-for-advance and vibration, and a sound picker. Delete sits apart from the
 * toggles; the duration field is the keypad's alone.
 */
@Suppress("FunctionName")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StepSheetContent(
    step: Step,
    index: Int,
    isLast: Boolean,
    program: Program,
    startMs: Long,
    inputMode: EditorInputMode,
    canDelete: Boolean,
    editor: StepActions,
    haptics: PressHaptics,
    onPickSound: () -> Unit,
    onDismiss: () -> Unit,
) {
    val tokens = extendedColors()
    // True when the digits stand for the step's start time (startMs) rather than its own length.
    // It picks the initial buffer, the mode caption and which counterpart or error line shows.
    val cumulative = inputMode == EditorInputMode.CUMULATIVE
    // The digit buffer starts as H MM SS of the mode's value, without leading zeros.
    var digits by
        remember(inputMode, step.id) {
            // Keyed on inputMode and step.id, so switching mode or step rebuilds the buffer from
            // the model, while later changes to step.durationMs leave what the user typed in
            // place. Example: 65,000 ms starts the buffer as "105".
            mutableStateOf(durationDigits(if (cumulative) startMs else step.durationMs))
        }
    // Keyed on step.id only, so the text survives recomposition; each keystroke is also pushed to
    // the editor through renameStep.
    var label by remember(step.id) { mutableStateOf(step.label) }
    // Not keyed, so a pending confirmation lasts across recompositions; the dialog after the
    // column reads it.
    var confirmDelete by remember { mutableStateOf(false) }

    /** Applies a new duration: keep the digits, commit the parsed duration as the step timestamp. */
    fun applyDuration(newDigits: String) {
        // The buffer is stored as given, and the parsed millis go to setStepDuration in either
        // input mode. As a result, every keypad, shortcut, backspace or clear press commits
        // immediately, with release haptics.
        digits = newDigits
        haptics.triggerReleaseFeedback()
        val parsed = parseDurationDigits(newDigits)
        editor.setStepDuration(step.id, parsed)
    }

    /** Appends without leading zeros, refusing anything past six digits. */
    fun appendDigit(digit: String) {
        // Leading zeros are trimmed after appending, so on an empty buffer "0" or "00" leaves it
        // empty yet still commits zero. Past six digits nothing happens, with no haptics and no
        // commit: "123456" plus "7" is ignored, and "12345" plus "00" is refused whole rather than
        // taking one zero.
        val buffer = (digits + digit).trimStart('0')
        if (buffer.length <= 6) applyDuration(buffer)
    }
    // navigationBarsPadding and imePadding keep the content clear of the system bar and of the
    // soft keyboard opened by the label field. verticalScroll lets the tall column fit short
    // screens.
    Column(
        modifier =
            Modifier
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The last step gets the final label, and the others are numbered from one, so index 0
        // shows as step 1. The same numbered string is the label field's placeholder.
        Text(
            text =
                if (isLast) stringResource(R.string.step_final_label)
                else stringResource(R.string.step_default_label, index + 1),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.semantics { heading() },
        )
        // Step label, editable; the auto label shows as placeholder.
        TextField(
            value = label,
            onValueChange = {
                label = it
                editor.renameStep(step.id, it)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.sheet_label)) },
            placeholder = { Text(stringResource(R.string.step_default_label, index + 1)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            singleLine = true,
            shape = cornerShape,
            colors = textFieldColors(defaultTint()),
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The mode re-phrases the field in place — same display, same digits.
            Text(
                text =
                    stringResource(
                        if (cumulative) R.string.mode_cumulative_caption
                        else R.string.mode_duration_caption,
                    ),
                style = MaterialTheme.typography.labelMedium,
                color = tokens.inkSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )

            // Read-only display of the digit buffer as H:MM:SS, or M:SS below an hour.
            val filled = digits.filter { it.isDigit() }.takeLast(6).trimStart('0').padStart(3, '0')
            // The buffer is cut to its last six digits, unpadded, then left-padded to at least
            // three, and split from the right into seconds, minutes and hours. Examples: ""
            // becomes "000" and shows 0:00; "105" shows 1:05; "10203" shows 1:02:03; "99" becomes
            // "099" and shows 0:99, matching the 99 s that parseDurationDigits reads.
            val secs = filled.takeLast(2)
            val rest = filled.dropLast(2)
            val mins = rest.takeLast(2)
            val hours = rest.dropLast(2)
            // Without an hour part, minutes lose their leading zeros but never go blank; with one,
            // minutes are padded back to two digits.
            val typed =
                if (hours.isEmpty()) "${mins.trimStart('0').ifEmpty { "0" }}:$secs"
                else "$hours:${mins.padStart(2, '0')}:$secs"
            Text(
                text = typed,
                style = MaterialTheme.typography.displayMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )

            // The counterpart value in the other mode's terms, or why the current value is invalid.
            if (step.durationMs > 0) {
                // The test reads step.durationMs from the model, not the typed buffer. Cumulative
                // mode shows the step's own length and duration mode shows where it starts, both
                // formatted with precise = false.
                Text(
                    text =
                        if (cumulative)
                            stringResource(
                                R.string.sheet_secondary_duration,
                                formatDuration(step.durationMs, precise = false),
                            )
                        else
                            stringResource(
                                R.string.sheet_secondary_at,
                                formatDuration(startMs, precise = false),
                            ),
                    style = MaterialTheme.typography.bodyMedium.copy(fontFeatureSettings = "tnum"),
                    color = tokens.inkSecondary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                // Reached when step.durationMs is zero or below; the mode picks which error string
                // is shown.
                Text(
                    text =
                        stringResource(
                            if (cumulative) R.string.error_after_previous
                            else R.string.error_duration_positive,
                        ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // Shortcuts that add to the typed value and commit at once; backspace is on the keypad.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip adds its amount to the buffer's current value and rewrites the buffer
            // through durationDigits, so overflowing seconds carry into minutes. For example, "45"
            // plus 30 s is 75,000 ms, which becomes "115" and shows as 1:15. takeLast(6) holds the
            // result to six digits.
            for ((text, deltaMs) in listOf(R.string.shortcut_30s to 30_000L, R.string.shortcut_1min to 60_000L, R.string.shortcut_5min to 300_000L)) {
                ActionRow(
                    text = stringResource(text),
                    onClick = { applyDuration(durationDigits(parseDurationDigits(digits) + deltaMs).takeLast(6)) },
                )
            }
        }
        // Backspace drops the rightmost digit, so "105" becomes "10" and reads as 10 s. Clear
        // empties the buffer and commits zero. Both go straight to applyDuration, bypassing
        // appendDigit's trimming and length check.
        NumericKeypad(
            onDigit = { appendDigit(it.toString()) },
            onDoubleZero = { appendDigit("00") },
            onBackspace = { applyDuration(digits.dropLast(1)) },
            onClear = { applyDuration("") },
            buttonColor = defaultTint(),
        )

        // Wait for acknowledgement; no choice inherits the program default.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            showCaption(stringResource(R.string.sheet_wait_ack))
            // A null value means no per-step choice; the hint below then states the program's
            // defaultWaitForAck.
            TriStateSelector(
                value = step.waitForAck,
                onChange = { editor.setStepWaitForAck(step.id, it) },
            )
            if (step.waitForAck == null) {
                Text(
                    text =
                        stringResource(
                            if (program.defaultWaitForAck) R.string.sheet_inherit_yes
                            else R.string.sheet_inherit_no,
                        ),
                    color = tokens.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            showCaption(stringResource(R.string.sheet_sound))
            // showInherit adds the inherit choice. Picking a custom sound is handed to onPickSound
            // rather than done here.
            SoundPicker(
                choice = step.sound,
                showInherit = true,
                onSelect = { editor.setStepSound(step.id, it) },
                onPickCustom = onPickSound,
            )
        }
        // Vibration — Auto follows the default, On/Off override it per step.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            showCaption(stringResource(R.string.sheet_vibration))
            // Same three-state control as wait-for-ack, with null as Auto. Unlike wait-for-ack, no
            // hint shows the inherited value here.
            TriStateSelector(
                value = step.vibrate,
                onChange = { editor.setStepVibrate(step.id, it) },
            )
        }
        // Done only dismisses; every edit above has already been committed as it happened.
        AppButton(
            text = stringResource(R.string.sheet_done),
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Primary,
            size = ButtonSize.L,
        )
        // Delete is offered only when canDelete is true.
        if (canDelete) {
            ActionRow(
                text = stringResource(R.string.sheet_delete),
                onClick = { confirmDelete = true },
                modifier = Modifier.fillMaxWidth(),
                icon = Icons.Outlined.Delete,
                tint = MaterialTheme.colorScheme.error,
            )
        }
    }
    // Drawn outside the scrolling column. On confirm, the flag is cleared and the sheet dismissed
    // before removeStep is called with this step's id; cancelling only clears the flag.
    if (confirmDelete) {
        ConfirmDialog(
            title = stringResource(R.string.sheet_delete_title),
            message = stringResource(R.string.sheet_delete_message),
            confirmLabel = stringResource(R.string.action_delete),
            onConfirm = {
                confirmDelete = false
                onDismiss()
                editor.removeStep(step.id)
            },
            onDismiss = { confirmDelete = false },
            destructive = true,
        )
    }
}

/**
 * Keypad digits for a duration, as H MM SS without leading zeros. Negative values are clamped to
 * zero and sub-second millis are dropped. For example, 3,723,000 ms is 3723 s, formatted as
 * "10203"; 65,000 ms formats as "00105" and trims to "105"; zero trims to an empty buffer.
 * Locale.ROOT keeps the digits ASCII in every locale.
 */
fun durationDigits(millis: Long): String {
    // Only whole seconds are kept. Hours have no cap, so 100 h or more yields a string longer than
    // six digits; the shortcut chips cut such results with takeLast(6).
    val totalSeconds = millis.coerceAtLeast(0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return String.format(Locale.ROOT, "%d%02d%02d", hours, minutes, seconds).trimStart('0')
}

/** Reads keypad digits from the right as seconds, minutes, then hours: "105" is 1 min 5 s, and "99" stays 99 s. */
fun parseDurationDigits(digits: String): Long {
    // Each group is parsed on its own and falls back to zero when empty or not a number, so ""
    // gives 0. Example: "10203" gives seconds "03", minutes "02" from "102", and hours "1", so the
    // result is 3,723,000 ms.
    val seconds = digits.takeLast(2).toLongOrNull() ?: 0L
    val minutes = digits.dropLast(2).takeLast(2).toLongOrNull() ?: 0L
    val hours = digits.dropLast(4).toLongOrNull() ?: 0L
    return ((hours * 60 + minutes) * 60 + seconds) * 1000
}
