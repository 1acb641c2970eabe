/*
 * Immutable user settings with defaults: follow the system theme, no dynamic color, keep the
 * screen on, cumulative editor input, haptics on.
 */
package fr.tellezo.ding.data

data class AppSettings(
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val dynamicColor: Boolean = false,
    val keepScreenOn: Boolean = true,
    val editorInputMode: EditorInputMode = EditorInputMode.CUMULATIVE,
    /** Retour haptique (vibrations), activé par défaut. */
    val haptics: Boolean = true,
)

enum class ThemeMode { SYSTEM, LIGHT, DARK }

enum class EditorInputMode { CUMULATIVE, DURATION }
