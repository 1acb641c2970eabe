/*
 * Exposes app settings as a flow for reading, with a separate suspend setter that changes each
 * option.
 */
package fr.tellezo.ding.data

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    val settings: Flow<AppSettings>
    suspend fun setThemeMode(mode: ThemeMode)
    suspend fun setDynamicColor(enabled: Boolean)
    suspend fun setKeepScreenOn(enabled: Boolean)
    suspend fun setEditorInputMode(mode: EditorInputMode)
    suspend fun setHaptics(enabled: Boolean)
}
