package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.SoundChoice

/**
 * Shows the sound options in this order: inherit (only with showInherit), system alarm, custom,
 * then silent.
 */
class SoundSettingsContent(
    val showInherit: Boolean,
    val selected: SoundChoice?,
    val onSelect: (SoundChoice?) -> Unit,
    val onCustomClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        if (composer.shouldExecute((p2 and 3) != 2, p2 and 1)) {
            val show = showInherit
            val sel = selected
            val onSel = onSelect
            // A null selection means inherit, so this row is checked exactly when nothing is
            // selected.
            if (show) {
                CheckboxRow(
                    stringResource(R.string.tri_inherit, composer),
                    sel == null,
                    { onSel(null) },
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
                sel == SoundChoice.SystemAlarm,
                { onSel(SoundChoice.SystemAlarm) },
                null,
                null,
                0L,
                composer,
                0,
                56
            )
            val isCustom = sel is SoundChoice.Custom
            val customChoice = sel as? SoundChoice.Custom
            var customLabel = customChoice?.title
            // Falls back to the "choose" text when no custom sound is selected or its title is
            // blank.
            val resolvedLabel = if (customLabel.isNullOrBlank()) {
                stringResource(R.string.sound_choose, composer)
            } else {
                customLabel
            }
            val musicIcon = Icons.Rounded.MusicNote
            // Selecting this row calls onCustomClick instead of onSelect, so the actual choice is
            // made elsewhere.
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
                sel == SoundChoice.Silent,
                { onSel(SoundChoice.Silent) },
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
