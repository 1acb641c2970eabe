/*
 * Turns a lazy list row into a reorderable one. It looks up the step at index and wraps it in a
 * ReorderableItem from the reorder library. It then hands the dragging flag and every other
 * argument on to ReorderableStepItem unchanged.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.attention.PressHaptics
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * One row of the reorderable step list. index must be valid for both steps and cumulatives.
 */
@Composable
fun LazyItemScope.StepListItem(
    index: Int,
    steps: List<Step>,
    listState: ReorderableLazyListState,
    haptics: PressHaptics,
    program: Program,
    cumulatives: List<Long>,
    state: EditorState,
    selectedStepId: MutableState<String?>,
    actions: StepActions,
    moveUpLabel: String,
    moveDownLabel: String,
) {
    val step = steps[index]
    // Keying by step.id rather than by index lets the library follow the row while its position
    // changes during a drag.
    ReorderableItem(listState, key = step.id) { isDragging ->
        ReorderableStepItem(
            isDragging = isDragging,
            haptics = haptics,
            index = index,
            step = step,
            program = program,
            cumulatives = cumulatives,
            state = state,
            steps = steps,
            selectedStepId = selectedStepId,
            actions = actions,
            moveUpLabel = moveUpLabel,
            moveDownLabel = moveDownLabel,
        )
    }
}
