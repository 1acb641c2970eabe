/*
 * Renders one step as a card inside a reorderable list item. The card gets its start time from
 * cumulatives, a last-step flag, an error flag for steps without a positive duration, and its
 * drag, tap and move callbacks. The card shows as selected only while dragged; a tap records the
 * step's id in selectedStepId instead.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.attention.PressHaptics
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import sh.calvin.reorderable.ReorderableCollectionItemScope

@Composable
fun ReorderableCollectionItemScope.ReorderableStepItem(
    isDragging: Boolean,
    haptics: PressHaptics,
    index: Int,
    step: Step,
    program: Program,
    cumulatives: List<Long>,
    state: EditorState,
    steps: List<Step>,
    selectedStepId: MutableState<String?>,
    actions: StepActions,
    moveUpLabel: String,
    moveDownLabel: String,
) {
    // Gives press feedback when a drag starts and release feedback when it stops, and is passed on
    // as handleModifier so the card's handle starts the drag.
    val dragModifier = Modifier.draggableHandle(
        onDragStarted = { haptics.triggerPressFeedback() },
        onDragStopped = { haptics.triggerReleaseFeedback() },
    )
    // cumulatives must line up index for index with steps. A shorter list throws here.
    val atMs = cumulatives[index]
    val inputMode = state.inputMode
    val isLast = index == steps.lastIndex
    // Steps of the current draft that have no duration yet
    val draft = state.draft
    // For draft durations of 5000, 0 and -1 ms, the set is {1, 2}.
    val issueIndices = if (draft != null) {
        val draftSteps = draft.steps
        draftSteps.indices.filter { draftSteps[it].durationMs <= 0L }.toSet()
    } else {
        emptySet()
    }
    stepCard(
        index = index,
        step = step,
        program = program,
        atMs = atMs,
        mode = inputMode,
        isLast = isLast,
        hasError = index in issueIndices,
        selected = isDragging,
        handleModifier = dragModifier,
        onClick = { selectedStepId.value = step.id },
        onMoveUp = if (index > 0) {
            { actions.moveStep(step.id, -1) }
        } else {
            // The first step gets no move-up action and the last gets no move-down; otherwise
            // moveStep shifts the step by -1 or +1, found by its id.
            null
        },
        onMoveDown = if (index < steps.lastIndex) {
            { actions.moveStep(step.id, 1) }
        } else {
            null
        },
        moveUpLabel = moveUpLabel,
        moveDownLabel = moveDownLabel,
    )
}
