package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * One row of the reorderable step list. index must be valid for both steps and stepIds.
 */
@Composable
fun LazyItemScope.StepListItems(
    index: Int,
    steps: List<Step>,
    listState: ReorderableLazyListState,
    dragState: HapticFeedback,
    program: Program,
    stepIds: List<Long>,
    state: EditorUiState,
    selectedStep: MutableState<Step?>,
    actions: StepActions,
    toolbarLabel: String,
    setRestAction: String,
) {
    val step = steps[index]
    // Keying by step.id lets the drag library follow the same row as positions change, so step ids
    // must be unique within the list.
    ReorderableItem(listState, key = step.id) { isDragging ->
        ReorderableStepItem(
            isDragging = isDragging,
            dragState = dragState,
            index = index,
            step = step,
            program = program,
            stepIds = stepIds,
            state = state,
            steps = steps,
            selectedStep = selectedStep,
            actions = actions,
            toolbarLabel = toolbarLabel,
            setRestAction = setRestAction,
        )
    }
}
