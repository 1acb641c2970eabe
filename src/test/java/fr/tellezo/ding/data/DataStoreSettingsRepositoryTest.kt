/*
 * Checks that settings start at AppSettings() defaults, that every setter is persisted and read
 * back by a new repository instance, and that stored enum names that do not match fall back to the
 * defaults.
 */
package fr.tellezo.ding.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class DataStoreSettingsRepositoryTest {
    @get:Rule
    val dataStore = TestDataStore()

    @Test
    fun settingsStartAtTheDefaultsAndKeepEachChange() = runBlocking {
        val repository = DataStoreSettingsRepository(dataStore.store)
        // An empty store yields the defaults.
        assertEquals(AppSettings(), repository.settings.first())

        repository.setThemeMode(ThemeMode.DARK)
        repository.setDynamicColor(true)
        repository.setKeepScreenOn(false)
        repository.setEditorInputMode(EditorInputMode.DURATION)
        repository.setHaptics(false)
        // A new instance on the same store sees all five changes.
        assertEquals(
            AppSettings(ThemeMode.DARK, dynamicColor = true, keepScreenOn = false, EditorInputMode.DURATION, haptics = false),
            DataStoreSettingsRepository(dataStore.store).settings.first(),
        )
    }

    @Test
    fun anUnknownStoredEnumNameFallsBackToTheDefault() = runBlocking {
        dataStore.store.edit {
            it[stringPreferencesKey("theme_mode")] = "SEPIA"
            // Enum names are matched exactly, so a lower-case "duration" does not match and falls
            // back like "SEPIA".
            it[stringPreferencesKey("editor_input_mode")] = "duration"
        }
        val settings = DataStoreSettingsRepository(dataStore.store).settings.first()
        assertEquals(ThemeMode.SYSTEM, settings.themeMode)
        assertEquals(EditorInputMode.CUMULATIVE, settings.editorInputMode)
    }
}
