/*
 * Fills the editor's content area according to the load state. It shows nothing until loading
 * finishes, a not-found message with a back button when loading ended without a draft, and the
 * step list otherwise. The scaffold padding, keyboard insets and centred alignment are applied
 * once here, around all three cases.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.attention.PressHaptics
import app.components.AppButton
import app.components.ButtonVariant
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.SoundChoice

@Composable
fun EditorBody(
    state: EditorState,
    padding: PaddingValues,
    actions: StepActions,
    haptics: PressHaptics,
    onPickSound: (String?, SoundChoice?) -> Unit,
    onBack: () -> Unit,
) {
    // consumeWindowInsets before imePadding makes the keyboard padding count only what exceeds the
    // scaffold padding: with 80dp bottom padding and a 300dp keyboard, only 220dp more is added.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .consumeWindowInsets(padding)
            .imePadding(),
        contentAlignment = Alignment.Center,
    ) {
        // Read once so the null check and the stepList call see the same draft.
        val program = state.draft
        when {
            // Checked before the null test so the not-found message does not appear while the
            // draft is still loading.
            !state.loaded -> Unit
            program == null ->
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.editor_not_found),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    AppButton(
                        text = stringResource(R.string.action_back),
                        onClick = onBack,
                        variant = ButtonVariant.Primary,
                    )
                }
            else -> stepList(state, program, actions, haptics, onPickSound)
        }
    }
}
