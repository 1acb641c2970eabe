package app.settings.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.data.ImportExport
import fr.tellezo.ding.data.ProgramRepository
import fr.tellezo.ding.data.SettingsRepository
import fr.tellezo.ding.data.ThemeMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class SettingsViewModel(
    val appContext: Context,
    private val settingsRepository: SettingsRepository,
    private val repository: ProgramRepository,
) : ViewModel() {
    /** Default AppSettings stand in until the stored settings arrive. */
    val settings = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    fun setThemeMode(mode: ThemeMode) {
        viewModelScope.launch { settingsRepository.setThemeMode(mode) }
    }

    fun setDynamicColor(enabled: Boolean) {
        viewModelScope.launch { settingsRepository.setDynamicColor(enabled) }
    }

    fun setKeepScreenOn(enabled: Boolean) {
        viewModelScope.launch { settingsRepository.setKeepScreenOn(enabled) }
    }

    fun setEditorInputMode(mode: EditorInputMode) {
        viewModelScope.launch { settingsRepository.setEditorInputMode(mode) }
    }

    fun setHaptics(enabled: Boolean) {
        viewModelScope.launch { settingsRepository.setHaptics(enabled) }
    }

    /** Writes every program to [uri]; false when the file cannot be written. */
    suspend fun exportAll(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val json = ImportExport.encode(repository.getPrograms().first())
        try {
            val stream = appContext.contentResolver.openOutputStream(uri, "wt") ?: return@withContext false
            stream.bufferedWriter().use { it.write(json) }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Reads the programs of [uri] and saves them after the existing ones (ImportExport.mergeInto
     * gives fresh ids where theirs are taken). Returns how many were imported, or null when the
     * file is unreadable or not a Ding file; nothing is saved then.
     */
    suspend fun importFrom(uri: Uri): Int? = withContext(Dispatchers.IO) {
        try {
            val stream = appContext.contentResolver.openInputStream(uri) ?: return@withContext null
            val programs = ImportExport.decode(stream.bufferedReader().use { it.readText() })
            repository.importPrograms(programs)
            programs.size
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
