/*
 * Draws one step's tile into the caller's column: a row of drag handle, 1-based number badge,
 * title with optional status markers and right-aligned primary and secondary texts, then an
 * optional error line. The ColumnScope receiver places the main row and the error row one above
 * the other in that column. All content comes from parameters and the code holds no state of its
 * own. The error message is chosen by inputMode, and the primary text's colour follows hasError.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fr.tellezo.ding.R
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.TouchApp
import app.theme.AppTextStyles
import app.theme.ExtendedColors

/**
 * Content of a step's bento tile: drag handle, numbered badge, title with status icons,
 * primary and secondary text, followed by an error line when [hasError] is set.
 */
@Composable
fun ColumnScope.StepTile(
  hasError: Boolean,
  handleModifier: Modifier,
  palette: ExtendedColors,
  program: Program,
  stepIndex: Int,
  title: String,
  isFinal: Boolean,
  waitsForAck: Boolean,
  isSilent: Boolean,
  primaryText: String,
  secondaryText: String,
  inputMode: EditorInputMode,
) {
    // The 56dp minimum keeps every tile at least that tall even when the title fits on one line,
    // and every child is centred vertically within it.
    Row(
      Modifier.defaultMinSize(minHeight = 56.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The caller's handleModifier is applied only to this 48dp handle box, not to the row or the tile.
      Box(handleModifier.size(48.dp), contentAlignment = Alignment.Center) {
        // The label gets the 1-based position, so stepIndex 0 is announced with 1, matching the
        // number shown in the badge.
        Icon(
          Icons.Rounded.DragHandle,
          contentDescription = stringResource(R.string.editor_drag_handle, stepIndex + 1),
          tint = palette.inkSecondary,
        )
      }
      // The badge colour comes from the program's colorIndex and not from the step, so every step
      // of one program shares the same badge colour.
      Box(
        Modifier
          .size(32.dp)
          .clip(CircleShape)
          .background(palette.getProgram(program.colorIndex).container),
        contentAlignment = Alignment.Center,
      ) {
        // Tabular figures give each digit the same width, so badges 1 and 11 keep their digits
        // aligned.
        Text(
          "${stepIndex + 1}",
          color = palette.ink,
          style = MaterialTheme.typography.labelMedium.copy(fontFeatureSettings = "tnum"),
        )
      }
      // weight(1f) gives the title column whatever width the handle, badge and right column leave,
      // so a long title wraps or shrinks here and the texts on the right keep their width.
      Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
        Text(
          title,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = MaterialTheme.typography.titleSmall,
        )
        // The status row is only composed when at least one flag is set, so a plain step gets no
        // empty 2dp gap under its title.
        if (isFinal || waitsForAck || isSilent) {
          Row(
            Modifier.padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // The flag icon has no description because the text label beside it already says the
            // step is final.
            if (isFinal) {
              Icon(
                Icons.Rounded.Flag,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = palette.inkSecondary,
              )
              Text(
                stringResource(R.string.step_final_label),
                color = palette.inkSecondary,
                style = MaterialTheme.typography.bodySmall,
              )
            }
            // The acknowledgement and silent markers are icon-only and 18dp, so each carries its
            // own description for screen readers.
            if (waitsForAck) {
              Icon(
                Icons.Rounded.TouchApp,
                contentDescription = stringResource(R.string.step_icon_ack),
                modifier = Modifier.size(18.dp),
                tint = palette.inkSecondary,
              )
            }
            if (isSilent) {
              Icon(
                Icons.Rounded.NotificationsOff,
                contentDescription = stringResource(R.string.step_icon_silent),
                modifier = Modifier.size(18.dp),
                tint = palette.inkSecondary,
              )
            }
          }
        }
      }
      // With no weight this column takes its content's width, and each text stays on one line with
      // an ellipsis.
      Column(horizontalAlignment = Alignment.End) {
        // The primary text turns to the error colour when hasError, which ties it to the error row below.
        Text(
          text = primaryText,
          color = if (hasError) MaterialTheme.colorScheme.error else palette.ink,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = AppTextStyles.duration,
        )
        Text(
          text = secondaryText,
          color = palette.inkSecondary,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodySmall.copy(fontFeatureSettings = "tnum"),
        )
      }
    }
    // The error row appears only while hasError is set. Its 48dp start padding matches the handle
    // box, so the message lines up with the badge.
    if (hasError) {
      Row(
        Modifier.padding(start = 48.dp, top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Icon(
          Icons.Rounded.ErrorOutline,
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = MaterialTheme.colorScheme.error,
        )
        // CUMULATIVE mode shows error_after_previous, and every other mode shows
        // error_duration_positive.
        Text(
          text = stringResource(
            if (inputMode == EditorInputMode.CUMULATIVE) {
              R.string.error_after_previous
            } else {
              R.string.error_duration_positive
            },
          ),
          color = MaterialTheme.colorScheme.error,
          style = MaterialTheme.typography.bodySmall,
        )
      }
    }
}
