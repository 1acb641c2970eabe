/*
 * Persists app settings in a Preferences DataStore and reads them back as a flow of AppSettings.
 * Each setter writes a single key in its own edit, and the settings flow emits a fresh AppSettings
 * whenever the stored preferences change, filling any absent key from the AppSettings defaults.
 */
package fr.tellezo.ding.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreSettingsRepository(
    private val dataStore: DataStore<Preferences>,
) : SettingsRepository {

    /**
     * These strings are the stored key names; changing one leaves the old value unread, so that
     * setting reverts to its default.
     */
    private val themeKey = stringPreferencesKey("theme_mode")
    private val dynamicKey = booleanPreferencesKey("dynamic_color")
    private val keepOnKey = booleanPreferencesKey("keep_screen_on")
    private val inputModeKey = stringPreferencesKey("editor_input_mode")
    private val hapticsKey = booleanPreferencesKey("haptics")

    /**
     * An enum string that valueOf cannot match, such as theme_mode holding an unknown name, is
     * caught by runCatching and becomes the default rather than failing the flow.
     */
    override val settings: Flow<AppSettings> = dataStore.data.map { prefs ->
        val defaults = AppSettings()
        AppSettings(
            themeMode = prefs[themeKey]?.let { runCatching { ThemeMode.valueOf(it) }.getOrNull() }
                ?: defaults.themeMode,
            dynamicColor = prefs[dynamicKey] ?: defaults.dynamicColor,
            keepScreenOn = prefs[keepOnKey] ?: defaults.keepScreenOn,
            editorInputMode = prefs[inputModeKey]
                ?.let { runCatching { EditorInputMode.valueOf(it) }.getOrNull() }
                ?: defaults.editorInputMode,
            haptics = prefs[hapticsKey] ?: defaults.haptics,
        )
    }

    override suspend fun setThemeMode(mode: ThemeMode) {
        dataStore.edit { it[themeKey] = mode.name }
    }

    override suspend fun setDynamicColor(enabled: Boolean) {
        dataStore.edit { it[dynamicKey] = enabled }
    }

    override suspend fun setKeepScreenOn(enabled: Boolean) {
        dataStore.edit { it[keepOnKey] = enabled }
    }

    override suspend fun setEditorInputMode(mode: EditorInputMode) {
        dataStore.edit { it[inputModeKey] = mode.name }
    }

    override suspend fun setHaptics(enabled: Boolean) {
        dataStore.edit { it[hapticsKey] = enabled }
    }
}
