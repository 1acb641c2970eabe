package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.SoundChoice

/** Sound choice picker shown inside a [Panel]; null is "inherit", offered when [showInherit]. */
@Composable
fun SoundPicker(
    choice: SoundChoice?,
    showInherit: Boolean,
    onSelect: (SoundChoice?) -> Unit,
    onPickCustom: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Panel(modifier) {
        if (showInherit) {
            CheckboxRow(stringResource(R.string.tri_inherit), choice == null, { onSelect(null) })
        }
        CheckboxRow(stringResource(R.string.sound_system), choice == SoundChoice.SystemAlarm, { onSelect(SoundChoice.SystemAlarm) })
        // Any Custom value checks this row, named after its title. Choosing a sound goes through
        // onPickCustom, not onSelect.
        CheckboxRow(
            (choice as? SoundChoice.Custom)?.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.sound_choose),
            choice is SoundChoice.Custom,
            onPickCustom,
            icon = Icons.Rounded.MusicNote,
        )
        CheckboxRow(stringResource(R.string.sound_silent), choice == SoundChoice.Silent, { onSelect(SoundChoice.Silent) })
    }
}

/** Tri-state selector: Inherit (null) / Yes (true) / No (false). Reuses [RadioGroup]. */
@Composable
fun TriStateSelector(value: Boolean?, onChange: (Boolean?) -> Unit, modifier: Modifier = Modifier) {
    // null (inherit) is an option, matched against value like true and false.
    RadioGroup(
        options = listOf(
            null to stringResource(R.string.tri_inherit),
            true to stringResource(R.string.tri_yes),
            false to stringResource(R.string.tri_no),
        ),
        selected = value,
        onSelect = { onChange(it as Boolean?) },
        modifier = modifier,
    )
}
