/*
 * Forwards every argument unchanged to StepSheetContent as a single expression, renaming only
 * inputMode to editorInputMode, so the sheet adds no state or logic of its own.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step

/**
 * Any new parameter must also be passed through here, or StepSheetContent will not receive it.
 */
@Composable
fun ColumnScope.StepEditorSheet(
    step: Step,
    index: Int,
    isLast: Boolean,
    program: Program,
    stepId: Long,
    inputMode: EditorInputMode,
    isIssue: Boolean,
    actions: StepActions,
    dragState: HapticFeedback,
    onDone: () -> Unit,
    onDelete: () -> Unit,
) = StepSheetContent(
    step = step,
    index = index,
    isLast = isLast,
    program = program,
    stepId = stepId,
    editorInputMode = inputMode,
    isIssue = isIssue,
    actions = actions,
    dragState = dragState,
    onDone = onDone,
    onDelete = onDelete,
)
