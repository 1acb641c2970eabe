/*
 * Fills a lazy list with five items in a fixed order: the settings group, the behavior section,
 * the item list, the primary and secondary actions, and a title text. Each item wraps its content
 * in a ComposableLambda with its own fixed key and passes along only the settings and callbacks
 * that belong to it.
 */
package app.settings.ui

import common.TextItemContent
import composable.ComposableLambda
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.EditorInputMode
import lazy.LazyListScope

class SettingsScreenContent(
    val settings: AppSettings,
    val onSettingChange: Function1<*, *>,
    val onOptionChange: Function1<*, *>,
    val onKeepScreenOnChange: (Boolean) -> Unit,
    val onHapticsChange: (Boolean) -> Unit,
    val onInputModeChange: (EditorInputMode) -> Unit,
    val items: List<*>,
    val onItemSelected: Function1<*, *>,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val title: String
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ComposableLambda(820861795, true, SettingsGroupContent(this.settings, this.onSettingChange, this.onOptionChange, 0)))
        // With kind 1, SettingsSectionContent wraps its body in a titled section.
        scope.item(content = ComposableLambda(21687436, true, SettingsSectionContent(this.settings, this.onKeepScreenOnChange, this.onHapticsChange, this.onInputModeChange, 1)))
        scope.item(content = ComposableLambda(-1009773781, true, ListItemContent(this.items, this.onItemSelected, 0)))
        scope.item(content = ComposableLambda(-2041234998, true, ActionsItemContent(this.onPrimaryAction, this.onSecondaryAction, 0)))
        scope.item(content = ComposableLambda(1222271081, true, TextItemContent(1, this.title)))
    }
}
