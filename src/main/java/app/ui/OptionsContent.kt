/*
 * Builds two Compose tile bodies: an options tile that folds open to edit a program's default
 * settings, and a program tile that lays out its slots in a wide or a stacked form. The options
 * tile keeps no state of its own. Both `expanded` and `program` come from the caller, and every
 * control reads its value from `program` and sends changes through `settingsHandler` (or
 * `onPickDefaultSound`). A control therefore shows a new value only after the caller recomposes
 * with an updated `program`. The program tile only arranges the composable slots it is given, plus
 * the name and subtitle text.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.attention.LabeledSwitch
import app.components.AppIconButton
import app.theme.AppTextStyles
import app.theme.ExtendedColors

import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.Program

/** Inner padding of the options tile. */
private val TilePadding = 16.dp

/** Content of the options tile: a clickable header and, when expanded, the program's default settings. */
@Composable
internal fun ColumnScope.OptionsTileContent(
    onToggle: () -> Unit,
    description: String,
    expanded: Boolean,
    program: Program,
    settingsHandler: StepActions,
    onPickDefaultSound: () -> Unit,
    colors: ExtendedColors,
) {
    // The whole header row is the toggle target, with at least 64dp of height. Its semantics
    // description comes from `description`, so the caller decides what screen readers announce for
    // the expand/collapse action.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .clickable(role = Role.Button, onClick = onToggle)
            .semantics { contentDescription = description }
            .padding(horizontal = TilePadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight(1f)` makes the title take the leftover width, which pushes the chevron to the
        // row's end. The heading semantics let accessibility services jump to this tile by
        // heading.
        Text(
            text = stringResource(R.string.options_title),
            modifier = Modifier
                .weight(1f)
                .semantics { heading() },
            style = MaterialTheme.typography.titleMedium,
        )
        // The icon has a null description because the row's own semantics already describe the
        // toggle.
        Icon(
            imageVector = if (expanded) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
            contentDescription = null,
        )
    }
    // When collapsed, the settings are not composed at all, rather than hidden, so none of the
    // controls below exist until `expanded` is true.
    if (expanded) {
        Column(
            modifier = Modifier.padding(start = TilePadding, end = TilePadding, bottom = TilePadding),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LabeledSwitch(
                stringResource(R.string.options_wait_ack),
                program.defaultWaitForAck,
                settingsHandler::setDefaultAck,
                subtitle = stringResource(R.string.options_wait_ack_desc),
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                showCaption(stringResource(R.string.options_sound))
                // The selection callback ignores null. Only a non-null sound reaches
                // `setDefaultSound`, so a null selection leaves the program's default sound as it
                // was.
                SoundPicker(
                    program.defaultSound,
                    false,
                    { it?.let(settingsHandler::setDefaultSound) },
                    onPickDefaultSound,
                )
            }
            LabeledSwitch(
                stringResource(R.string.options_vibrate),
                program.defaultVibrate,
                settingsHandler::setDefaultVibrate,
            )
            LabeledSwitch(
                stringResource(R.string.options_announce),
                program.announceLabels,
                settingsHandler::setAnnounce,
                subtitle = stringResource(R.string.options_announce_desc),
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                showCaption(stringResource(R.string.options_ring))
                // The ring-length chips sit inside a `Panel`, with an explanatory line in the
                // secondary ink colour below them.
                Panel {
                    RingChoiceChips(program, settingsHandler)
                }
                Text(
                    text = stringResource(R.string.options_ring_desc),
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                showCaption(stringResource(R.string.options_repeat))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The decrement is enabled only above 1, so from a finite count it stops at 1
                    // and never reaches 0 (forever). For example, 2 becomes 1 and the button then
                    // disables. It is also disabled while the count is 0.
                    AppIconButton(
                        Icons.Rounded.Remove,
                        stringResource(R.string.options_repeat_less),
                        { settingsHandler.setRepeatCount(program.repeatCount - 1) },
                        containerColor = MaterialTheme.colorScheme.background,
                        enabled = program.repeatCount > 1,
                    )
                    // A repeat count of 0 means the program repeats forever
                    val repeatText = if (program.repeatCount == 0) {
                        stringResource(R.string.options_repeat_infinite_value)
                    } else {
                        stringResource(R.string.options_repeat_value, program.repeatCount)
                    }
                    // A minimum width of 56dp keeps the value slot at least that wide whichever
                    // text it shows.
                    Text(
                        text = repeatText,
                        modifier = Modifier.widthIn(min = 56.dp),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.counter,
                    )
                    // The increment is enabled only for counts 1 through 19, so 20 is the highest
                    // count the buttons can reach. For example, 19 becomes 20 and the button then
                    // disables. It is also disabled while the count is 0 (forever).
                    AppIconButton(
                        Icons.Rounded.Add,
                        stringResource(R.string.options_repeat_more),
                        { settingsHandler.setRepeatCount(program.repeatCount + 1) },
                        containerColor = MaterialTheme.colorScheme.background,
                        enabled = program.repeatCount in 1 until 20,
                    )
                    // The checkbox shows checked for a count of 0. Toggling it switches 0 to 1,
                    // and any finite count to 0. Unchecking "forever" therefore always restarts at
                    // 1, not at the count held before.
                    CheckboxRow(
                        stringResource(R.string.options_repeat_infinite),
                        program.repeatCount == 0,
                        { settingsHandler.setRepeatCount(if (program.repeatCount == 0) 1 else 0) },
                    )
                }
            }
        }
    }
}

/** One chip per ring length, the program's own checked. */
@Composable
private fun RingChoiceChips(program: Program, settingsHandler: StepActions) {
    // Only these four lengths are offered. A chip is checked only on an exact match with
    // `ringSeconds`, so a program holding any other value shows no chip checked, and tapping a
    // chip sets that exact value.
    for (seconds in listOf(5, 8, 15, 30)) {
        CheckboxRow(
            stringResource(R.string.options_seconds, seconds),
            program.ringSeconds == seconds,
            { settingsHandler.setRingSeconds(seconds) },
        )
    }
}

/** Content of a program tile, laid out on one row when [wide], stacked otherwise. */
@Composable
internal fun ColumnScope.ProgramTileContent(
    wide: Boolean,
    actions: @Composable (Modifier) -> Unit,
    program: Program,
    subtitle: String,
    leading: @Composable () -> Unit,
    center: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
) {
    // In the wide form, leading, the text column, center and trailing share one row, and the
    // actions take the full width 16dp below it.
    if (wide) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leading()
            // The text column takes all width left over after the slots, so leading, center and
            // trailing keep their natural sizes. The name and subtitle wrap to at most two lines
            // each and then ellipsize.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = program.name,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = subtitle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium.copy(fontFeatureSettings = null),
                )
            }
            center()
            trailing()
        }
        Spacer(Modifier.height(16.dp))
        actions(Modifier.fillMaxWidth())
    } else {
        // In the stacked form, leading and center share a top row, with the spacer pushing center
        // to the end. The name and subtitle follow below at full width.
        Row(verticalAlignment = Alignment.CenterVertically) {
            leading()
            Spacer(Modifier.weight(1f))
            center()
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = program.name,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = subtitle,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelMedium.copy(fontFeatureSettings = null),
        )
        Spacer(Modifier.height(12.dp))
        // The actions and the trailing slot share the last row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Actions receive a weight modifier so they fill whatever width trailing leaves,
            // unlike the wide form, where they get `fillMaxWidth`.
            actions(Modifier.weight(1f))
            trailing()
        }
    }
}
