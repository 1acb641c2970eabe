/*
 * SettingsSectionsContent builds the appearance section and editor action items from three untyped
 * values. It casts them according to variant. The shell passes its settings and both callbacks
 * unchanged into a variant 1 instance, which the SettingsSection shows as its content. That body
 * feeds onThemeSelected to a three-option theme selector. It feeds onDynamicColorChanged to a
 * switch whose state and enabled flag depend on the running API level. The remaining variant
 * remembers one click lambda per slot and hands it to ActionItem.Render.
 */
package app.settings.ui

import android.os.Build
import app.ui.ActionItem
import app.ui.EditorActionLambda
import app.ui.EditorActions
import app.ui.OptionComponents
import fr.tellezo.ding.R
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.ThemeMode
import h5.z_2
import v0.y0_2
import w5.SettingsComponents
import app.attention.HapticFeedback
import app.attention.SwitchComponents

/**
 * One class serves three content lambdas, chosen by variant. 0 is the appearance section shell, 1
 * is its body, and any other value is an editor action item. The fields first, second and third
 * are cast differently for each variant, so constructing with mismatched values fails with
 * ClassCastException at composition.
 */
class SettingsSectionsContent(
    first: Any?,
    second: Any?,
    third: Any?,
    variant: Int,
) : u5.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Variants 0 and 1 read first as AppSettings, second as the theme callback and third as the
     * dynamic colour callback. Other variants read them as y0_2, EditorActions and HapticFeedback.
     */
    @JvmField val variant: Int = variant
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second
    @JvmField val third: Any? = third

    /**
     * All three branches cast the composer to v0.r and the flags to Int. Only the scope cast
     * differs: w.c_2 for the shell and item, u.t_2 for the body.
     */
    override fun a(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val settings = first as AppSettings
                val onThemeSelected = second as u5.c_2<*, *>
                val onDynamicColorChanged = third as u5.c_2<*, *>
                val itemScope = scopeArg as w.c_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                // If this check returns false, the shell is not drawn and only Q is called.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The section title comes from settings_appearance. The body lambda uses the
                    // fixed key -85470467.
                    SettingsComponents.SettingsSection(
                        kotlinx.serialization.encoding.a_2.n0(R.string.settings_appearance, composer),
                        d1.l_2.d(
                            -85470467,
                            SettingsSectionsContent(settings, onThemeSelected, onDynamicColorChanged, 1),
                            composer,
                        ),
                        composer,
                        48,
                    )
                } else {
                    composer.Q()
                }
                return z_2.a
            }

            // The body repeats the casts from the shell, so both must be built with the same value
            // types.
            1 -> {
                val settings = first as AppSettings
                val onThemeSelected = second as u5.c_2<*, *>
                val onDynamicColorChanged = third as u5.c_2<*, *>
                val sectionScope = scopeArg as u.t_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                // The skip check is the same as in the shell branch, using bits 1 and 0x11 of
                // changed.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The three labels are resolved again on every pass that is not skipped.
                    val systemLabel = kotlinx.serialization.encoding.a_2.n0(R.string.theme_system, composer)
                    val lightLabel = kotlinx.serialization.encoding.a_2.n0(R.string.theme_light, composer)
                    val darkLabel = kotlinx.serialization.encoding.a_2.n0(R.string.theme_dark, composer)
                    // The options are shown in this order: system, light, dark. Each pairs a
                    // ThemeMode with its label, and the current value is settings.themeMode.
                    val options =
                        arrayOf(
                            h5.i_2(ThemeMode.SYSTEM, systemLabel),
                            h5.i_2(ThemeMode.LIGHT, lightLabel),
                            h5.i_2(ThemeMode.DARK, darkLabel),
                        )
                    // The option pairs go to a.a_2.d0 in their array order. onThemeSelected is
                    // passed through unchanged. 0 and 24 are passed as the trailing flag
                    // arguments.
                    OptionComponents.OptionSelector(
                        a.a_2.d0(*options),
                        settings.themeMode,
                        onThemeSelected,
                        null,
                        0L,
                        composer,
                        0,
                        24,
                    )
                    // Dynamic colours need Android 12 (API 31).
                    val dynamicAvailable = Build.VERSION.SDK_INT >= 31
                    // The title is the same on all API levels. Only the subtitle depends on the
                    // check above.
                    val dynamicTitle = kotlinx.serialization.encoding.a_2.n0(R.string.settings_dynamic, composer)
                    // On API 30 or lower, settings_dynamic_unsupported is picked instead of
                    // settings_dynamic_desc.
                    val dynamicSubtitle =
                        kotlinx.serialization.encoding.a_2.n0(
                            if (dynamicAvailable) R.string.settings_dynamic_desc else R.string.settings_dynamic_unsupported,
                            composer,
                        )
                    // The switch is on only when both the setting and the API check hold. On API
                    // 30, a stored dynamicColor of true still shows as off. The same flag is
                    // passed as the sixth argument, and 196608 and 8 are passed as the trailing
                    // flag arguments.
                    SwitchComponents.SwitchRow(
                        dynamicTitle,
                        settings.dynamicColor && dynamicAvailable,
                        onDynamicColorChanged,
                        null,
                        dynamicSubtitle,
                        dynamicAvailable,
                        composer,
                        196608,
                        8,
                    )
                } else {
                    composer.Q()
                }
                return z_2.a
            }

            else -> {
                // state, editorActions and haptics are the three values the click lambda captures.
                val state = first as y0_2
                val editorActions = second as EditorActions
                val haptics = third as HapticFeedback
                val itemScope = scopeArg as w.c_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                // When this check returns false, no item is rendered and only Q is called.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The click lambda captures state, editorActions and haptics. It is recreated
                    // when any of them changes or the slot is empty. Otherwise the remembered
                    // instance is passed again.
                    val invalid = composer.f(state) or composer.h(editorActions) or composer.f(haptics)
                    // For example, on a later pass with the same state, actions and haptics, the
                    // lambda stored earlier is read back here and reused.
                    var onClick = composer.K()
                    if (invalid || onClick == v0.n_2.a) {
                        // The lambda is built with tag 0 and stored with f0, so the next pass can
                        // reuse it.
                        onClick = EditorActionLambda(editorActions, haptics, state, 0)
                        composer.f0(onClick)
                    }
                    // Only the remembered click lambda is passed, cast to u5.a_2, together with
                    // the composer and a flag of 0.
                    ActionItem.Render(onClick as u5.a_2<*>, composer, 0)
                } else {
                    composer.Q()
                }
                return z_2.a
            }
        }
    }
}
