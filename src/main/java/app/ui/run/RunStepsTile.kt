/*
 * Draws the run's step list: a heading, a segmented progress bar built from the run state at
 * nowMs, then one row per program step with a number badge, label, duration and, while running, an
 * estimated finish time. Each row's state (done, current or upcoming) comes from comparing its
 * index with runState.currentIndex, and that state sets its colours, text style and accessibility
 * description. When weighted is true, the list scrolls inside the caller's column and the current
 * step is scrolled into view whenever the index changes.
 */
package app.ui.run

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TouchApp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attention.stepLabel
import app.components.SegmentedProgressBar
import app.components.progressSegments
import app.run.formatDuration
import app.theme.AppTextStyles
import app.theme.ExtendedColors
import app.theme.ProgramColors
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.effectiveWaitForAck
import java.text.DateFormat
import java.util.Date

/**
 * Renders the step list with its progress bar. Callers pass ColumnScope so the list can take a
 * weight inside the parent column. stepDurationsMs is read by step index, so it needs at least as
 * many entries as program.steps. wallClockNowMs is the wall-clock time at nowMs, so each ETA counts
 * from now.
 *
 * The opt-in covers the BringIntoViewRequester API used to scroll the current step into view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RunStepsTile(
    runState: RunState,
    nowMs: Long,
    stepPalette: ProgramColors,
    statePalette: ExtendedColors,
    weighted: Boolean,
    scrollState: ScrollState,
    program: Program,
    doneText: String,
    currentText: String,
    upcomingText: String,
    stepDurationsMs: List<Long>,
    wallClockNowMs: Long,
    timeFormat: DateFormat,
    scope: ColumnScope,
) {
    Text(
        text = stringResource(R.string.run_steps_title),
        modifier = Modifier.semantics { heading() },
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(modifier = Modifier.height(8.dp))
    // progressSegments works from runState and nowMs, so the bar only moves when the caller
    // recomposes with a newer nowMs.
    SegmentedProgressBar(
        segments = progressSegments(runState, nowMs),
        progressColor = stepPalette.strong,
        trackColor = statePalette.track,
        knobColor = statePalette.ink,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Column(
        modifier = if (weighted) {
            // With fill = false, a short list takes only its content height and a long one at most
            // the leftover height, which verticalScroll then scrolls. Modifier.weight exists only
            // in ColumnScope, hence the with(scope).
            with(scope) { Modifier.weight(1f, fill = false) }.verticalScroll(scrollState)
        } else {
            Modifier
        },
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Example: with currentIndex 2, rows 0 and 1 are completed, row 2 is current and rows from
        // 3 onward are upcoming. If currentIndex is past the last index, every row counts as
        // completed.
        program.steps.forEachIndexed { i, step ->
            val completed = i < runState.currentIndex
            val current = i == runState.currentIndex
            val isLast = i == program.steps.lastIndex
            val effectiveAck = step.effectiveWaitForAck(program)
            // remember inside the loop has no key, so each requester belongs to a row by its
            // position in the iteration order.
            val bringIntoViewRequester = remember { BringIntoViewRequester() }
            // Only the current row starts this effect. It is keyed on currentIndex, so it runs
            // again only when the run moves to another step.
            if (weighted && current) {
                LaunchedEffect(runState.currentIndex) { bringIntoViewRequester.bringIntoView() }
            }
            val contentColor =
                if (completed) statePalette.inkSecondary else statePalette.ink
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (current) stepPalette.container else Color.Transparent)
                    .defaultMinSize(minHeight = 48.dp)
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                    .semantics(mergeDescendants = true) {
                        // Because the row merges its descendants, this state word is read together
                        // with the badge, label, icon and times as one accessibility node.
                        stateDescription = when {
                            completed -> doneText
                            current -> currentText
                            else -> upcomingText
                        }
                    },
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The badge shows a 1-based number, while i stays 0-based for every lookup.
                StepNumberBadge(
                    number = i + 1,
                    completed = completed,
                    current = current,
                    colors = stepPalette,
                )
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A blank label on the last step becomes the final-step text. A non-blank
                        // last label is kept, and the final-step text is added as a second line
                        // further down.
                        val label = if (isLast && step.label.isBlank()) {
                            stringResource(R.string.step_final_label)
                        } else {
                            step.stepLabel(i)
                        }
                        val labelStyle = if (current) {
                            MaterialTheme.typography.titleSmall
                        } else {
                            MaterialTheme.typography.bodyLarge
                        }
                        // fill = false lets a short label take only its own width, so the ack icon
                        // sits right after it. A long label wraps to two lines and then ends in an
                        // ellipsis.
                        Text(
                            text = label,
                            modifier = Modifier.weight(1f, fill = false),
                            color = contentColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = labelStyle,
                        )
                        if (effectiveAck) {
                            Icon(
                                imageVector = Icons.Rounded.TouchApp,
                                contentDescription = stringResource(R.string.step_icon_ack),
                                modifier = Modifier.size(16.dp),
                                tint = contentColor,
                            )
                        }
                    }
                    if (isLast && step.label.isNotBlank()) {
                        Text(
                            text = stringResource(R.string.step_final_label),
                            color = statePalette.inkSecondary,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = formatDuration(stepDurationsMs[i], false),
                        color = contentColor,
                        maxLines = 1,
                        style = AppTextStyles.duration,
                    )
                    // Finish times show only for current and upcoming rows while the status is
                    // RUNNING, so a paused or finished run shows none.
                    if (!completed && runState.status == RunStatus.RUNNING) {
                        val currentIndex = runState.currentIndex
                        // The time left in the running step at nowMs is added to every row's ETA,
                        // upcoming ones included.
                        val currentRemaining =
                            RunEngine.remainingInStepMs(runState, nowMs)
                        // The sums read runState.program, while the rows come from program.
                        // Clamping keeps subList in range, and any row index past that program's
                        // last step reuses the last step's ETA.
                        val idx = minOf(i, runState.program.steps.lastIndex)
                        // Durations of the steps between the running one and this one.
                        val restSum = if (idx > currentIndex) {
                            // Example: currentIndex 1 and idx 3 give subList(2, 4), the durationMs
                            // of steps 2 and 3. These sums use each step's durationMs, not the
                            // stepDurationsMs values shown on the rows.
                            runState.program.steps
                                .subList(currentIndex + 1, (idx + 1))
                                .sumOf { it.durationMs }
                        } else {
                            0L
                        }
                        // ETA = wallClockNowMs + remaining in current step + restSum. Example: 30_000
                        // remaining plus steps of 60_000 and 90_000 gives wallClockNowMs + 180_000.
                        // For the current step restSum is 0.
                        val eta = Date(wallClockNowMs + currentRemaining + restSum)
                        // tnum turns on tabular figures, so the digits keep equal widths and the
                        // times don't jitter as they change.
                        Text(
                            text = stringResource(
                                R.string.timeline_eta,
                                timeFormat.format(eta)
                            ),
                            color = statePalette.inkSecondary,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelMedium.copy(fontFeatureSettings = "tnum"),
                        )
                    }
                }
            }
        }
    }
}
