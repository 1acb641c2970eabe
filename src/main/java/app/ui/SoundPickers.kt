package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.SoundChoice

/** Sound choice picker shown inside a [Panel]. */
@Composable
fun SoundPicker(
    choice: SoundChoice,
    enabled: Boolean,
    onSelect: (SoundChoice) -> Unit,
    onPick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Panel(modifier) {
        // Selection compares classes, so any Custom value selects the third row whatever its
        // fields; Custom(null, null) serves only as that row's key. Choosing a file goes through
        // onPick, not onSelect.
        RadioGroup(
            options = listOf(
                RadioOption(
                    SoundChoice.System,
                    stringResource(R.string.editor_system),
                    enabled = enabled,
                ),
                RadioOption(
                    SoundChoice.Default,
                    stringResource(R.string.editor_default_name),
                    enabled = enabled,
                ),
                RadioOption(
                    SoundChoice.Custom(null, null),
                    stringResource(R.string.editor_custom_name),
                    enabled = enabled,
                    trailing = {
                        TextAction(
                            text = stringResource(R.string.editor_choose_sound),
                            onClick = onPick,
                            enabled = enabled,
                        )
                    },
                ),
            ),
            selected = choice::class,
            onSelect = { onSelect(it) },
        )
    }
}

/** Tri-state selector: Inherit (null) / Yes (true) / No (false). Reuses [RadioGroup]. */
@Composable
fun TriStateSelector(value: Boolean?, onChange: (Boolean?) -> Unit, modifier: Modifier = Modifier) {
    // The null cast gives the list the type Pair<Boolean?, String>, so null can be an option. It
    // is matched against value like true and false.
    RadioGroup(
        options = listOf(
            (null as Boolean?) to stringResource(R.string.tri_inherit),
            true to stringResource(R.string.tri_yes),
            false to stringResource(R.string.tri_no),
        ),
        selected = value,
        onSelect = onChange,
        modifier = modifier,
    )
}
