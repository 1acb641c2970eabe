/*
 * Fills the program editor's lazy list and draws the identity card at its top. stepListItems runs
 * inside the editor's LazyListScope. It reads the program and editor state, shares MutableState
 * holders with the caller for the name text, the selected step and whether the options are
 * expanded, and routes every edit through StepActions. Step rows are keyed by step id so the
 * reorderable state can track them while dragging. The identity card updates programName and the
 * title on each keystroke, and shows the total, a timeline bar and an error row.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.attention.PressHaptics
import app.attention.ProgramColorPicker
import app.components.ProgramSurface
import app.components.SegmentedProgressBar
import app.components.StepTimelineEntry
import app.run.formatDuration
import app.theme.AppTextStyles
import app.theme.ProgramColors
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import fr.tellezo.ding.domain.model.effectiveWaitForAck
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * The editor's list, in screen order: the identity card, the input mode, one row per step, the add
 * button, then the program options. The fixed keys are Strings like the step ids, as drag reorder
 * needs, and never match a step id, so dragging onto them changes nothing.
 */
internal fun LazyListScope.stepListItems(
    steps: List<Step>,
    pc: ProgramColors,
    actions: StepActions,
    program: Program,
    haptics: PressHaptics,
    state: EditorState,
    programName: MutableState<String>,
    reorderState: ReorderableLazyListState,
    cumulatives: List<Long>,
    selectedStepId: MutableState<String?>,
    moveUpLabel: String,
    moveDownLabel: String,
    headerExpanded: MutableState<Boolean>,
    onPickSound: (String?, SoundChoice?) -> Unit,
) {
    // programName is passed as the holder itself, so edits in the card reach the caller's state
    // directly.
    item("header") { programIdentityCard(program, state, actions, haptics, pc, programName) }
    item("mode") {
        // Same untyped RadioGroup as in settings: only EditorInputMode values are offered, so the
        // cast holds. The attention tint sets it apart from the settings screen version.
        RadioGroup(
            options = listOf(
                EditorInputMode.CUMULATIVE to stringResource(R.string.mode_cumulative),
                EditorInputMode.DURATION to stringResource(R.string.mode_duration),
            ),
            selected = state.inputMode,
            onSelect = { actions.setInputMode(it as EditorInputMode) },
            tint = extendedColors().attention,
        )
    }
    // Compose lazy lists need unique keys, so two steps sharing an id would fail here. The lambda
    // looks up steps by index each time it is asked.
    items(steps.size, key = { steps[it].id }) { index ->
        StepListItem(index, steps, reorderState, haptics, program, cumulatives, state, selectedStepId, actions, moveUpLabel, moveDownLabel)
    }
    // The new step's sheet opens at once.
    item("add") {
        // addStep returns the new step's id, and storing it in selectedStepId selects that step.
        // The haptic feedback follows the state change.
        addStepButton(onClick = {
            selectedStepId.value = actions.addStep()
            haptics.triggerReleaseFeedback()
        })
    }
    // The target "" of the sound picker is the program's default sound.
    item("options") {
        // The toggle lambda flips headerExpanded, which the caller owns, so the expanded state
        // outlives this item's recompositions.
        programHeader(
            program, headerExpanded.value, { headerExpanded.value = !headerExpanded.value }, actions,
            { onPickSound("", program.defaultSound) },
        )
    }
}

/** Name (60 characters at most), colour, total duration and step bar, and the error row while a step has no duration. */
@Composable
private fun programIdentityCard(
    program: Program,
    state: EditorState,
    actions: StepActions,
    haptics: PressHaptics,
    pc: ProgramColors,
    programName: MutableState<String>,
) {
    val colors = extendedColors()
    ProgramSurface(pc, Modifier.fillMaxWidth()) {
        // take(60) cuts the text before it is stored, so pasting 75 characters keeps the first 60.
        // setTitle then gets exactly what the field shows.
        TextField(
            value = programName.value,
            onValueChange = {
                programName.value = it.take(60)
                actions.setTitle(programName.value)
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.headlineSmall.copy(fontSize = 24.sp),
            label = { Text(stringResource(R.string.editor_name)) },
            placeholder = { Text(stringResource(R.string.editor_default_name)) },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Done),
            singleLine = true,
            shape = cornerShape,
            colors = textFieldColors(colors.tile.copy(alpha = 0.6f)),
        )
        showCaption(stringResource(R.string.editor_color), Modifier.padding(top = 16.dp, bottom = 4.dp))
        // The picker reports the chosen index, which is saved through setColorIndex before the
        // release haptic plays.
        ProgramColorPicker(program.colorIndex, {
            actions.setColorIndex(it)
            haptics.triggerReleaseFeedback()
        })
        // Total example: steps of 5000, -200 and 3000 ms sum to 8000 ms.
        Row(Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            showCaption(stringResource(R.string.editor_preview), Modifier.weight(1f))
            // Negative durations add nothing to the total.
            Text(formatDuration(program.steps.sumOf { it.durationMs.coerceAtLeast(0L) }, false), style = AppTextStyles.duration)
        }
        // Each step gets a slice of at least weight 1, so a 0 ms step still shows.
        val ackCount = program.steps.count { it.effectiveWaitForAck(program) }
        // Weight example: steps of 0 ms and 2000 ms get weights 1 and 2000. ackCount uses the same
        // effectiveWaitForAck test as each bar entry, so the description matches the bar. The
        // plural form is chosen by the step count, which is also the first format argument.
        SegmentedProgressBar(
            program.steps.map { StepTimelineEntry(it.durationMs.coerceAtLeast(1L).toFloat(), it.effectiveWaitForAck(program)) },
            progressColor = pc.onStrong,
            trackColor = colors.track,
            knobColor = colors.ink,
            contentDescription = pluralStringResource(R.plurals.timeline_desc, program.steps.size, program.steps.size, ackCount),
        )
        // The error row depends only on state.hasDurations(). The icon has no content description
        // because the text next to it says the same thing.
        if (!state.hasDurations()) {
            Row(Modifier.padding(top = 12.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
                Icon(Icons.Rounded.ErrorOutline, null, tint = MaterialTheme.colorScheme.error)
                Text(
                    stringResource(R.string.editor_fix_errors),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
