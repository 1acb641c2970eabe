package app.ui.run

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.colors.ProgramColors
import fr.tellezo.ding.R

/**
 * Stop, pause/resume and skip controls for a run. Each action goes straight to the callback it was
 * given.
 */
class RunControlsTile(
    private val onStop: () -> Unit,
    private val paused: Boolean,
    private val onPauseResume: () -> Unit,
    private val buttonColors: ButtonSize,
    private val contentColors: ProgramColors,
    private val onSkip: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Stop and Skip have a fixed 56.dp size. The middle button's weight(1f) takes all the
            // width left between them.
            IconButton(
                icon = Icons.Rounded.Stop,
                contentDescription = stringResource(R.string.action_stop),
                onClick = onStop,
                tint = MaterialTheme.colorScheme.background,
                size = 56.dp,
            )
            // The label and icon both follow paused, while one onPauseResume callback serves both
            // states. The caller decides which action applies.
            ButtonWithIcon(
                text = stringResource(if (paused) R.string.action_resume else R.string.action_pause),
                onClick = onPauseResume,
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Strong,
                size = buttonColors,
                icon = if (paused) Icons.Rounded.PlayArrow else Icons.Rounded.Pause,
                colors = contentColors,
            )
            IconButton(
                icon = Icons.Rounded.SkipNext,
                contentDescription = stringResource(R.string.action_skip),
                onClick = onSkip,
                tint = MaterialTheme.colorScheme.background,
                size = 56.dp,
            )
        }
    }
}
