/*
 * Draws eight circular, radio-style colour swatches into a FlowRow, one for each program palette
 * index from 0 to 7. The swatch whose index equals selectedIndex gets an ink border and a check
 * mark; tapping any swatch calls onSelect with its index. labels supplies the spoken description
 * of each swatch, so it needs at least eight entries, or labels[index] throws. A selectedIndex
 * outside 0 to 7 leaves every swatch unselected.
 */
package app.attention

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ui.colors.ExtendedColorsLocal

class StepSelectorContent(
    val selectedIndex: Int,
    val onSelect: (Int) -> Unit,
    val labels: Array<String>,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // The count is fixed at eight and does not depend on the size of labels.
        repeat(8) { index ->
            val colors = ExtendedColorsLocal.current.getProgram(index)
            val selected = index == selectedIndex
            // Only the selected swatch gets the 3dp ink ring; the others get a plain Modifier.
            val border =
                if (selected) {
                    Modifier.border(3.dp, ExtendedColorsLocal.current.ink, CircleShape)
                } else {
                    Modifier
                }
            // The outer 48dp circle is the touch target and carries the selectable radio semantics
            // and description. The coloured swatch inside it is 40dp, which leaves a 4dp margin on
            // every side.
            Box(
                modifier =
                    Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .selectable(
                            selected = selected,
                            role = Role.RadioButton,
                            onClick = { onSelect(index) },
                        ).semantics { contentDescription = labels[index] },
                contentAlignment = Alignment.Center,
            ) {
                // The border is chained after clip and background, so it is drawn inside the 40dp
                // clipped circle on top of the container colour.
                Box(
                    modifier =
                        Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(colors.container)
                            .then(border),
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon's description is null because the outer box already announces the
                    // label and the selected state.
                    if (selected) {
                        Icon(
                            imageVector = Icons.Rounded.Check,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = colors.onStrong,
                        )
                    }
                }
            }
        }
    }
}
