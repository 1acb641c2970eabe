/*
 * Draws the editor's top bar: a back button, a title chosen by whether the program is new, and,
 * once a draft exists, a save button plus a start button for programs that are not new. It keeps
 * no state of its own, and each button calls the callback passed in. The row is padded below the
 * status bar.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.AppButton
import app.components.AppIconButton
import app.components.ButtonSize
import app.components.ButtonVariant
import app.theme.extendedColors
import fr.tellezo.ding.R

@Composable
fun EditorTopBar(
    state: EditorState,
    horizontalPadding: Dp,
    onBack: () -> Unit,
    onStart: () -> Unit,
    onSave: () -> Unit,
) {
    // Status bar insets come first, so the horizontal and vertical padding are added inside the
    // area below the status bar rather than overlapping it.
    Row(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIconButton(
            icon = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.action_back),
            onClick = onBack,
            tint = extendedColors().brand,
        )
        val program = state.draft
        // weight(1f) gives the title all the width the buttons leave, pushing them to the end.
        // Long titles wrap to two lines and then end in an ellipsis, and the heading semantics let
        // screen readers jump to the title.
        Text(
            text = stringResource(if (state.isNew) R.string.editor_title_new else R.string.editor_title_edit),
            modifier = Modifier
                .weight(1f)
                .semantics { heading() },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleLarge.copy(fontSize = 20.sp, lineHeight = 24.sp),
        )
        // Starting is only offered for programs that already exist
        if (program != null && !state.isNew) {
            AppIconButton(
                icon = Icons.Filled.PlayArrow,
                contentDescription = stringResource(R.string.editor_start),
                onClick = onStart,
                tint = extendedColors().brand,
            )
        }
        // Save appears for new and existing drafts alike; with no draft, whether still loading or
        // not found, the bar shows only back and the title.
        if (program != null) {
            AppButton(
                text = stringResource(R.string.action_save),
                onClick = onSave,
                variant = ButtonVariant.Primary,
                size = ButtonSize.M,
            )
        }
    }
}
