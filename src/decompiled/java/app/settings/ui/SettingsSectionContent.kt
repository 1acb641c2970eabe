/*
 * Draws the behavior settings. With kind 1, a titled SettingsSection wraps a second instance with
 * kind 0. That instance lays out a keep-screen-on checkbox, a column with the input mode label and
 * a two-choice radio group, and a haptics checkbox. Each control reads its value from settings and
 * is handed the matching callback.
 */
package app.settings.ui

import choices.RadioGroup
import components.SettingsSection
import composable.rememberComposableLambda
import core.Alignment
import core.Modifier
import core.materializeModifier
import fr.tellezo.ding.R
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.EditorInputMode
import hashing.updateCompositeKeyHash
import kotlinx.serialization.encoding.a_2
import layout.Arrangement
import layout.columnMeasurePolicy
import material.LocalTypography
import material.Text
import material.Typography
import nodes.NodeOps
import runtime.Composer
import runtime.setNodeValue
import widgets.LabeledCheckbox

class SettingsSectionContent(
    val settings: AppSettings,
    val onKeepScreenOnChange: (Boolean) -> Unit,
    val onHapticsChange: (Boolean) -> Unit,
    val onInputModeChange: (EditorInputMode) -> Unit,
    val kind: Int
) : (Any, Composer, Int) -> Unit {
    // kind 0 draws the body of the section, any other value the list item that wraps it
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When shouldExecute declines, the body is skipped and skipToGroupEnd keeps the
                // earlier output.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The keep-on checkbox is emitted before the column opens, so it is a sibling
                    // of the column, not part of it.
                    LabeledCheckbox(
                        a_2.n0(R.string.settings_keep_on, composer),
                        settings.keepScreenOn,
                        onKeepScreenOnChange,
                        null,
                        a_2.n0(R.string.settings_keep_on_desc, composer),
                        false,
                        composer,
                        0,
                        40
                    )
                    // Column node holding the input mode label and its choices
                    val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(8f), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val modifier = materializeModifier(Modifier, composer)
                    val constructor = NodeOps.Constructor
                    composer.startReusableNode()
                    // A new node is built on first composition and the existing one is reused
                    // afterward. The setters below run either way, so a reused node gets the
                    // current values.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    setNodeValue(measurePolicy, NodeOps.SetMeasurePolicy, composer)
                    setNodeValue(localMap, NodeOps.SetCompositionLocalMap, composer)
                    val setKeyHash = NodeOps.SetCompositeKeyHash
                    // The key hash is updated only on insert or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    setNodeValue(modifier, NodeOps.SetModifier, composer)
                    Text(
                        a_2.n0(R.string.settings_input_mode, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (composer.consume(LocalTypography) as Typography).titleSmall,
                        composer,
                        0,
                        0,
                        65534
                    )
                    // The pairs are listed CUMULATIVE first and then DURATION, which fixes the
                    // order they are handed to RadioGroup. The list is rebuilt on every run of
                    // this body.
                    val entries = listOf(
                        EditorInputMode.CUMULATIVE to a_2.n0(R.string.mode_cumulative, composer),
                        EditorInputMode.DURATION to a_2.n0(R.string.mode_duration, composer)
                    )
                    // settings.editorInputMode is passed as the current choice, and
                    // onInputModeChange is the callback typed to take an EditorInputMode.
                    RadioGroup(
                        entries,
                        settings.editorInputMode,
                        onInputModeChange,
                        null,
                        0L,
                        composer,
                        0,
                        24
                    )
                    // Closes the column opened above, so the haptics checkbox after it is the
                    // column's sibling.
                    composer.end(true)
                    LabeledCheckbox(
                        a_2.n0(R.string.settings_haptics, composer),
                        settings.haptics,
                        onHapticsChange,
                        null,
                        a_2.n0(R.string.settings_haptics_desc, composer),
                        false,
                        composer,
                        0,
                        40
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    SettingsSection(
                        a_2.n0(R.string.settings_behavior, composer),
                        rememberComposableLambda(
                            914744742,
                            SettingsSectionContent(settings, onKeepScreenOnChange, onHapticsChange, onInputModeChange, 0),
                            composer
                        ),
                        composer,
                        48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
