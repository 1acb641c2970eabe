/*
 * Holds the program list, the run state and every row callback. When invoked with scaffold
 * padding, it lays the programs out as a lazy vertical grid centred at the top of a full-size box.
 * Each program becomes a ProgramRow that receives the shared run state, current time, enabled flag
 * and callbacks unchanged. Per-row behaviour therefore lives in ProgramRow and in the passed
 * callbacks.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.model.Program
import theme.Dimens

class ProgramListContent(
    val items: List<Program>?,
    val horizontalPadding: Dp,
    val onPause: () -> Unit,
    val onResume: () -> Unit,
    val runState: RunState,
    val nowMillis: Long,
    val onStop: () -> Unit,
    val onSkip: () -> Unit,
    val enabled: Boolean,
    val onSelect: (Program) -> Unit,
    val onRun: (Program) -> Unit,
    val onDelete: (Program) -> Unit,
    val onDuplicate: (Program) -> Unit,
    val onRename: (Program) -> Unit,
    val onOpen: (Program) -> Unit,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.TopCenter,
        ) {
            // A null list leaves the box empty. An empty list still creates a grid, but with no
            // rows.
            if (items != null) {
                // Grid limited to 720dp wide
                LazyVerticalGrid(
                    columns = x.a_2(),
                    modifier = Modifier.widthIn(max = 720.dp).fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = horizontalPadding,
                        top = 8.dp,
                        end = horizontalPadding,
                        bottom = 24.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                ) {
                    // No key lambda is passed, so items are keyed by their position in the list.
                    items(items) { program ->
                        ProgramRow(
                            program = program,
                            runState = runState,
                            enabled = enabled,
                            nowMillis = nowMillis,
                            onSelect = onSelect,
                            onRun = onRun,
                            onDelete = onDelete,
                            onDuplicate = onDuplicate,
                            onRename = onRename,
                            onOpen = onOpen,
                            onPause = onPause,
                            onResume = onResume,
                            onStop = onStop,
                            onSkip = onSkip,
                        )
                    }
                }
            }
        }
    }
}
