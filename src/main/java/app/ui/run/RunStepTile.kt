/*
 * Emits its pieces straight into the caller's layout, so their stacking comes from the surrounding
 * column. The semantics and the fill both read the same progress value: the semantics report it as
 * given, while the fill clamps it. theme colours the title ink and the track, and palette supplies
 * only the fill colour.
 */
package app.ui.run

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import app.theme.ExtendedColors
import app.theme.ProgramColors

/**
 * Fills a column with one running step: its position, label, a paused banner, the auto-sized
 * title and a progress bar.
 */
@Composable
fun RunStepTile(
    stepIndex: Int,
    program: Program,
    step: Step,
    runState: RunState,
    theme: ExtendedColors,
    description: String,
    progress: Float,
    title: String,
    sizeFactor: Float,
    palette: ProgramColors,
) {
    val typography = MaterialTheme.typography
    // stepIndex is zero-based, so index 2 in a five-step program passes 3 and 5 to run_step_of
    // before the result is uppercased.
    Text(
        text = stringResource(R.string.run_step_of, stepIndex + 1, program.steps.size).uppercase(),
        style = typography.labelMedium.copy(letterSpacing = 0.08.em),
    )

    // A blank or whitespace-only label adds no row, and a long one stops at two lines with an
    // ellipsis.
    if (!step.label.isBlank()) {
        Text(text = step.label, style = typography.headlineSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }

    // The banner follows the run status, not the step, and only PAUSED shows it.
    if (runState.status == RunStatus.PAUSED) {
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no description because the text beside it already states the paused
            // state.
            Icon(
                imageVector = Icons.Rounded.Pause,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Text(text = stringResource(R.string.banner_paused), style = typography.labelLarge)
        }
    }

    // BoxWithConstraints supplies the scope from which AutoSizeTitle reads maxWidth and whether
    // the width is bounded.
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
    ) { AutoSizeTitle(title, sizeFactor, theme, this) }

    // Only this outer track carries the progress semantics; the inner fill has none of its own.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(14.dp)
            .clip(CircleShape)
            .background(theme.tile)
            .semantics(mergeDescendants = false) {
                contentDescription = description
                progressBarRangeInfo = ProgressBarRangeInfo(progress, 0f..1f)
            },
    ) {
        // The clamp keeps the fill inside the track: 0.25 fills a quarter, 1.4 fills it fully and
        // a negative value leaves it empty.
        Box(
            Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .fillMaxHeight()
                .background(palette.strong, CircleShape),
        )
    }
}
