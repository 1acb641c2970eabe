/*
 * Draws the checkbox rows for picking a sound: an optional inherit row, then system alarm, custom
 * and silent. Each row is checked by comparing the current selection. Picking the inherit, system
 * or silent row hands that choice to onSelect, with null meaning inherit. The custom row only
 * calls onCustomClick and leaves the choosing to its caller.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.SoundChoice

class SoundSettingsContent(
    val showInherit: Boolean,
    val selected: SoundChoice?,
    val onSelect: (SoundChoice?) -> Unit,
    val onCustomClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change bits show nothing new and the composer allows skipping, no rows are
        // drawn and the group is skipped.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The inherit row is checked only while selected is null, so it never shows as checked
            // together with another row.
            if (showInherit) {
                CheckboxRow(
                    stringResource(R.string.tri_inherit, composer),
                    selected == null,
                    { onSelect(null) },
                    null,
                    null,
                    0L,
                    composer,
                    0,
                    56
                )
            }
            CheckboxRow(
                stringResource(R.string.sound_system, composer),
                selected == SoundChoice.SystemAlarm,
                { onSelect(SoundChoice.SystemAlarm) },
                null,
                null,
                0L,
                composer,
                0,
                56
            )
            // Any Custom selection checks this row, whatever its title.
            val isCustom = selected is SoundChoice.Custom
            val customChoice = selected as? SoundChoice.Custom
            val customLabel = customChoice?.title
            // A Custom choice with a null or blank title shows the generic choose-sound text, as
            // does any non-custom selection.
            val resolvedLabel = if (customLabel.isNullOrBlank()) {
                stringResource(R.string.sound_choose, composer)
            } else {
                customLabel
            }
            val musicIcon = Icons.Rounded.MusicNote
            // This is the only row given an icon.
            CheckboxRow(
                resolvedLabel,
                isCustom,
                onCustomClick,
                null,
                musicIcon,
                0L,
                composer,
                0,
                40
            )
            CheckboxRow(
                stringResource(R.string.sound_silent, composer),
                selected == SoundChoice.Silent,
                { onSelect(SoundChoice.Silent) },
                null,
                null,
                0L,
                composer,
                0,
                56
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
