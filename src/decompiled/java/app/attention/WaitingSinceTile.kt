/*
 * Draws a tile's text stack of a title, an optional subtitle and an optional "waiting since" chip.
 * The chip reads elapsed during composition, so each write to it recomposes the tile.
 * TimerTickLoop writes it once a second while running. The title's scale only changes how it is
 * drawn, not how it is measured.
 */
package app.attention

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.time.formatElapsed
import fr.tellezo.ding.R
import ui.colors.Dimens
import ui.colors.ExtendedColors

/**
 * Tile content: scaled title, optional subtitle and, when [showTimer], a row with the
 * "waiting since" time.
 */
@Composable
private fun WaitingSinceTile(
    scale: Float,
    tag: String,
    title: String,
    subtitle: String?,
    showTimer: Boolean,
    palette: ExtendedColors,
    elapsed: MutableLongState,
) {
    // The typography is read once and shared by all three texts.
    val type = MaterialTheme.typography
    val titleStyle =
        type.bodyLarge.copy(
            fontSize = 40.sp,
            lineHeight = 44.sp,
            letterSpacing = (-0.03).em,
        )
    // graphicsLayer scaling happens at draw time, so layout still uses the unscaled size: at scale
    // 1.2 the title draws 20% larger but the text below does not move. Text past four lines is
    // ellipsized.
    Text(
        text = title,
        style = titleStyle,
        modifier =
            Modifier
                .graphicsLayer { scaleX = scale; scaleY = scale }
                .semantics { testTag = tag },
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
    )
    // A null subtitle skips both the spacer and the text, so no 12dp gap is left.
    subtitle?.let {
        Spacer(Modifier.height(12.dp))
        Text(
            text = it,
            style = type.bodySmall.copy(fontWeight = FontWeight.Medium),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
    // The 20dp spacer sits inside this branch, so hiding the timer also removes its gap.
    if (showTimer) {
        Spacer(Modifier.height(20.dp))
        Row(
            modifier =
                Modifier
                    .height(40.dp)
                    .background(palette.attention, RoundedCornerShape(Dimens.chipCorner))
                    .padding(start = 12.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon has no description because the text beside it says the same thing.
            Icon(
                imageVector = Icons.Rounded.Schedule,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = palette.attentionAction,
            )
            // Seconds are included so that the once-a-second updates change the text that is
            // shown.
            Text(
                text =
                    stringResource(
                        R.string.attention_waiting_since,
                        formatElapsed(elapsed.longValue, includeSeconds = true),
                    ),
                style = type.bodySmall.copy(fontSize = 15.sp),
            )
        }
    }
}
