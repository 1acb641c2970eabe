package app.ui.run

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.model.Program

/**
 * Scaffold content that shows exactly one of three screens, chosen from finished and compact.
 */
@Composable
fun RunScreenContent(
    finished: Boolean,
    runState: RunState,
    now: Long,
    savedProgram: Program?,
    onRestart: () -> Unit,
    onExit: () -> Unit,
    compact: Boolean,
    onPauseResume: () -> Unit,
    onSkip: () -> Unit,
    showStopConfirm: MutableState<Boolean>,
    padding: PaddingValues,
) {
    // The scaffold padding is applied so content clears its bars.
    Box(modifier = Modifier.fillMaxSize().padding(padding)) {
        // finished is checked first, so RunFinishedScreen shows even when compact is true.
        if (finished) {
            // Only whether a savedProgram exists is passed on, not the savedProgram itself.
            RunFinishedScreen(runState, savedProgram != null, onRestart, onExit)
        } else if (compact) {
            RunControls(runState, now, onPauseResume, onSkip) { showStopConfirm.value = true }
        } else {
            ProgramSummaryCard(runState, now, onPauseResume, onSkip) { showStopConfirm.value = true }
        }
    }
}
