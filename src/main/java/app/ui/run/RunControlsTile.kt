/*
 * Lays out one row of three run controls: a 56 dp stop button, a pause/resume button that takes
 * the remaining width, and a 56 dp skip button. The composable holds no state. Each click goes
 * straight to the caller's lambda, and the paused flag decides which label and icon the middle
 * button shows.
 */
package app.ui.run

import androidx.compose.foundation.layout.Arrangement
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
import app.components.AppButton
import app.components.AppIconButton
import app.components.ButtonSize
import app.components.ButtonVariant
import app.theme.ProgramColors
import app.theme.extendedColors
import fr.tellezo.ding.R

@Composable
fun RunControlsTile(
    onStop: () -> Unit,
    paused: Boolean,
    onPauseResume: () -> Unit,
    buttonSize: ButtonSize,
    contentColors: ProgramColors,
    onSkip: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Stop and skip both use the ink colour as container and the screen background as tint, so
        // they look like inverted solid buttons beside the middle one.
        AppIconButton(
            icon = Icons.Rounded.Stop,
            contentDescription = stringResource(R.string.action_stop),
            onClick = onStop,
            tint = MaterialTheme.colorScheme.background,
            containerColor = extendedColors().ink,
            size = 56.dp,
        )
        // Weight 1f gives this button all the width left after the two 56 dp buttons and the two 8
        // dp gaps. The same onPauseResume lambda is used in both states, so the caller must flip
        // paused itself for the label and icon to change.
        AppButton(
            text = stringResource(if (paused) R.string.action_resume else R.string.action_pause),
            onClick = onPauseResume,
            modifier = Modifier.weight(1f),
            variant = ButtonVariant.Strong,
            size = buttonSize,
            icon = if (paused) Icons.Rounded.PlayArrow else Icons.Rounded.Pause,
            colors = contentColors,
        )
        AppIconButton(
            icon = Icons.Rounded.SkipNext,
            contentDescription = stringResource(R.string.action_skip),
            onClick = onSkip,
            tint = MaterialTheme.colorScheme.background,
            containerColor = extendedColors().ink,
            size = 56.dp,
        )
    }
}
