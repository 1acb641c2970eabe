/*
 * Draws a full-height, scrollable attention screen inside a BoxWithConstraints. From top to bottom
 * it shows a pill-shaped heading, a panel holding the remaining-time card, optional elapsed and
 * next tiles, and a bottom block of action buttons. Every text, colour, flag and callback comes in
 * through the constructor; the screen is drawn when the instance is invoked as a composable with
 * the constraints scope. The soundSilenced flag sets the main button's label and icon. Together
 * with a non-null onSilenceSound, it also decides whether the extra silence-sound button appears.
 */
package app.attention

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.NotificationsOff
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import fr.tellezo.ding.R
import app.steps.ButtonSize
import app.steps.ButtonVariant
import app.steps.StepAlert
import app.ui.ActionRowWithLabel
import app.ui.Dimens
import ui.colors.ExtendedColors
import app.ui.Panel

/**
 * The constructor holds the values for one composition. A null onSilenceSound hides the
 * silence-sound button. cardState is not read here and is only passed down to Remaining.
 */
class AttentionContent(
    val palette: ExtendedColors,
    val elapsedText: String?,
    val nextText: String?,
    val soundSilenced: Boolean,
    val onAcknowledge: () -> Unit,
    val progressValue: Float,
    val helperText: String,
    val headline: String,
    val description: String,
    val label: String,
    val cardState: MutableLongState,
    val nextHint: String,
    val onSilenceSound: (() -> Unit)?,
    val silenceLabel: String,
    val onSilence: () -> Unit,
) {
    /**
     * Takes a BoxWithConstraintsScope so that scope.maxHeight can serve as the Column's minimum
     * height.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Remembered so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        // The padding comes after heightIn, so it sits inside the minimum height. The children
        // therefore get at least maxHeight minus two screenPadding values.
        val modifier =
            Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                // At least the viewport height, so the weighted spacer pushes the actions down.
                .heightIn(min = scope.maxHeight)
                .padding(horizontal = Dimens.screenPadding, vertical = Dimens.screenPadding)
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
            // mergeDescendants turns the icon and text into a single heading node. Because the
            // icon has no content description, only the title text is announced.
            Row(
                modifier =
                    Modifier
                        .height(48.dp)
                        .background(palette.accent, CircleShape)
                        .padding(start = 12.dp, end = 22.dp)
                        .semantics(mergeDescendants = true) { heading() },
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = palette.onAccent,
                )
                Text(
                    text = stringResource(R.string.attention_title),
                    color = palette.onAccent,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // The top padding is 24dp against 20dp on the other sides, which gives the card extra
            // room above its content.
            Panel(
                modifier = Modifier.fillMaxWidth(),
                color = palette.container,
                contentPadding = PaddingValues(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 20.dp),
            ) {
                // Passes headline as seconds, soundSilenced as isAttention, description as
                // subtitle and label as helper. cardState goes to Remaining unchanged.
                Remaining(
                    seconds = headline,
                    progress = progressValue,
                    isAttention = soundSilenced,
                    subtitle = description,
                    helper = label,
                    palette = palette,
                    state = cardState,
                )
            }
            // The row is composed only when at least one of the two texts is present. With one
            // tile, weight(1f) gives it the full width. With two, each tile gets half of the width
            // left after the spacing.
            if (elapsedText != null || nextText != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
                ) {
                    if (elapsedText != null) {
                        StepAlert(
                            label = stringResource(R.string.attention_elapsed),
                            value = elapsedText,
                            modifier = Modifier.weight(1f),
                            containerColor = palette.container,
                        )
                    }
                    if (nextText != null) {
                        // This tile shows nextHint and uses a smaller title style. It allows two
                        // lines so a longer next-step text can wrap.
                        StepAlert(
                            label = stringResource(R.string.attention_next),
                            value = nextText,
                            modifier = Modifier.weight(1f),
                            hint = nextHint,
                            style = MaterialTheme.typography.titleSmall,
                            containerColor = palette.container,
                            maxLines = 2,
                        )
                    }
                }
            }
            // This spacer takes whatever height is left up to the Column's minimum, which pushes
            // the buttons to the bottom of the viewport. When the content is taller than the
            // viewport, the spacer has no space left and the buttons follow directly after the
            // tiles.
            Spacer(Modifier.weight(1f))
            // When soundSilenced is true the button reads as acknowledge, and otherwise as
            // silence. The same flag picks the Check or NotificationsOff icon two arguments below.
            val ackLabel = stringResource(if (soundSilenced) R.string.action_acknowledge else R.string.action_silence)
            // This is the primary XL button, and helperText is its description. It always calls
            // onAcknowledge, whichever label is shown.
            ActionRowWithLabel(
                ackLabel,
                onAcknowledge,
                Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // The graphics layer scales only the drawing, uniformly and around the
                        // centre; the button keeps its measured layout size. For example, a
                        // progressValue of 0.5 draws it at half width and half height inside the
                        // same slot.
                        scaleX = progressValue
                        scaleY = progressValue
                    },
                variant = ButtonVariant.Attention,
                size = ButtonSize.XL,
                icon = if (soundSilenced) Icons.Rounded.Check else Icons.Rounded.NotificationsOff,
                description = helperText,
            )
            // Both buttons use weight(1f). When the silence-sound button is present, each button
            // takes half the row; otherwise the silence button fills the row alone.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                // Shown only when soundSilenced is true and a callback was supplied.
                if (soundSilenced && onSilenceSound != null) {
                    ActionRowWithLabel(
                        stringResource(R.string.attention_silence_sound),
                        onSilenceSound,
                        Modifier.weight(1f).heightIn(min = 56.dp),
                        variant = ButtonVariant.Tonal,
                        size = ButtonSize.L,
                    )
                }
                // Always shown, with the caller's label.
                ActionRowWithLabel(
                    silenceLabel,
                    onSilence,
                    Modifier.weight(1f).heightIn(min = 56.dp),
                    variant = ButtonVariant.Tonal,
                    size = ButtonSize.L,
                )
            }
        }
    }
}
