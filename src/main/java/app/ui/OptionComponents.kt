/*
 * Shared Compose building blocks for option screens: pill-shaped toggle and action rows, a
 * segmented single-choice selector, a wrapping panel for rows, and text field colors. The row
 * components clip to a circle shape and fill with a background that defaults to the theme
 * background through defaultTint; a selected item switches to the primary fill with onPrimary
 * content. No selection state is held here: callers pass checked or selected values, receive taps
 * through callbacks, and must recompose with new values for the highlight to move.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.checkedIcon
import app.theme.RowMinHeight
import app.theme.extendedColors

/** Rounded shape with 20% corners. */
val cornerShape = RoundedCornerShape(20)

/** Lays out [content] in a full-width flow row with 8dp spacing, as one selectable group. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Panel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Children that do not fit the width wrap onto new lines, with 8dp between items and between
    // lines; selectableGroup lets accessibility treat the selectable children as one set.
    FlowRow(
        modifier = modifier.fillMaxWidth().selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        content()
    }
}

/** A toggle row, highlighted with the primary color when [checked]. */
@Composable
fun CheckboxRow(
    text: String, checked: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    tint: Color = defaultTint(),
) {
    // Foreground and background are chosen as a pair, onPrimary on primary when checked and ink on
    // the caller's tint otherwise, so text keeps contrast in both states.
    val fg = if (checked) MaterialTheme.colorScheme.onPrimary else extendedColors().ink
    val bg = if (checked) MaterialTheme.colorScheme.primary else tint

    // Modifier order matters: clip comes before background so the fill is pill-shaped, selectable
    // follows clip so the press ripple is clipped too, and padding comes last so the padded area
    // stays inside the touch target.
    Row(
        modifier = modifier.heightIn(min = RowMinHeight).clip(CircleShape).background(bg)
            .selectable(selected = checked, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When checked, the check icon replaces any caller icon; when unchecked with no icon,
        // nothing is drawn and the label starts at the padding. The icon has no content
        // description because the label carries the meaning.
        val check = if (checked) checkedIcon() else icon
        if (check != null) Icon(check, null, Modifier.size(20.dp), tint = fg)
        Text(
            text, color = fg, overflow = TextOverflow.Ellipsis, maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * A clickable action row: an optional icon followed by the label.
 * [actionLabel], when set, becomes the row's content description.
 */
@Composable
fun ActionRow(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    tint: Color = extendedColors().ink,
    background: Color = defaultTint(),
    actionLabel: String? = null,
) {
    // When actionLabel is null an empty Modifier is chained, so the row keeps the semantics it
    // gets from its text.
    Row(
        modifier = modifier.heightIn(min = RowMinHeight).clip(CircleShape).background(background)
            .clickable(role = Role.Button, onClick = onClick)
            .then(if (actionLabel != null) Modifier.semantics { contentDescription = actionLabel } else Modifier)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer is added only with an icon, so a label without one is not indented.
        if (icon != null) {
            Icon(icon, null, Modifier.size(22.dp), tint = tint)
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text, color = tint, overflow = TextOverflow.Ellipsis, maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * A radio-style selector: exactly one [options] entry is selected, tapping another
 * switches to it. The selected option gets the primary fill.
 *
 * @param options value/label pairs — `value` is compared against [selected] and passed to
 *   [onSelect], `label` is the shown text.
 * @param selected the currently selected option's value, or null if none matches.
 * @param onSelect called with the tapped option's `value`.
 */
@Composable
fun RadioGroup(
    options: List<Pair<Any?, String>>,
    selected: Any?,
    onSelect: (Any?) -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = defaultTint(),
) {
    // The outer pill is the track: its 4dp padding and the 4dp gaps between segments leave a
    // track-colored rim around the selected fill.
    Row(
        modifier = modifier.fillMaxWidth().clip(CircleShape).background(tint)
            .padding(4.dp).selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for ((value, name) in options) {
            // Matching uses equals, so if selected matches no value nothing is highlighted, and
            // options that share a value highlight together. Example: options (1,"A"), (2,"B")
            // with selected 2 fills only B.
            val isSelected = value == selected
            // weight(1f) gives each segment an equal share of the width left after padding and
            // gaps, so three options each get a third. Tapping the already selected segment still
            // calls onSelect with its value.
            Box(
                modifier = Modifier.weight(1f).heightIn(min = 44.dp).clip(CircleShape)
                    .background(if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent)
                    .selectable(selected = isSelected, role = Role.RadioButton, onClick = { onSelect(value) })
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                val fg = if (isSelected) MaterialTheme.colorScheme.onPrimary else extendedColors().ink
                // Labels may take two centered lines, since equal-width segments can be narrow.
                Text(
                    name, color = fg, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2,
                    style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp),
                )
            }
        }
    }
}

/**
 * Text field colors over [containerColor]: ink text and cursor, secondary ink label and
 * placeholder, no indicator line.
 */
@Composable
fun textFieldColors(containerColor: Color): TextFieldColors {
    val colors = extendedColors()
    // The container color is the same in every state so the field's fill does not change on focus,
    // disable or error, and transparent indicator colors hide the underline.
    return TextFieldDefaults.colors(
        focusedTextColor = colors.ink,
        unfocusedTextColor = colors.ink,
        focusedContainerColor = containerColor,
        unfocusedContainerColor = containerColor,
        disabledContainerColor = containerColor,
        errorContainerColor = containerColor,
        cursorColor = colors.ink,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        focusedLabelColor = colors.inkSecondary,
        unfocusedLabelColor = colors.inkSecondary,
        focusedPlaceholderColor = colors.inkSecondary,
        unfocusedPlaceholderColor = colors.inkSecondary,
    )
}

/**
 * Default fill for CheckboxRow, ActionRow and RadioGroup; because it equals the theme background,
 * unselected rows blend into the screen unless a caller passes another tint.
 */
@Composable
fun defaultTint(): Color = MaterialTheme.colorScheme.background
