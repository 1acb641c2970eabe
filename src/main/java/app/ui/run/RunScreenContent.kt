package app.ui.run

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.tracking.RunTracker
import fr.tellezo.ding.domain.engine.RunState
import app.ui.FlagToggleLambda
import ui.screens.ProgramSummaryCard
import ui.screens.RunControls
import ui.screens.RunFinishedScreen

/**
 * Scaffold content that shows exactly one of three screens, chosen from paused and compact.
 */
class RunScreenContent(
    private val paused: Boolean,
    private val runState: RunState,
    private val elapsed: Long,
    private val tracker: RunTracker?,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val onStop: () -> Unit,
    private val compact: Boolean,
    private val showTips: Boolean,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
    private val onExtra: () -> Unit,
    private val onMore: () -> Unit,
    private val scaffoldState: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        // The scaffold padding is applied so content clears its bars.
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // paused is checked first, so RunFinishedScreen shows even when compact is true.
            if (paused) {
                // Only whether a tracker exists is passed on, not the tracker itself.
                RunFinishedScreen(runState, elapsed, tracker != null, onPrimary, onSecondary, onStop)
            } else if (compact) {
                // remember keeps one FlagToggleLambda per branch across recompositions instead of
                // building a new one each time.
                RunControls(runState, tracker, showTips, onLeft, onStop, remember { FlagToggleLambda(scaffoldState, 9) })
            } else {
                ProgramSummaryCard(runState, elapsed, onRight, onExtra, onMore, remember { FlagToggleLambda(scaffoldState, 10) })
            }
        }
    }
}
