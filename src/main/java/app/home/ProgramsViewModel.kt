/*
 * Exposes the stored programs and the settings as state flows and forwards user actions to the
 * program repository and the run controller. Writes launch on viewModelScope, so they are
 * cancelled when the view model is cleared. Export runs on the IO dispatcher and reports success
 * as a boolean.
 */
package app.home

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.run.RunController
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.data.DataStoreSettingsRepository
import fr.tellezo.ding.data.ImportExport
import fr.tellezo.ding.data.ProgramRepository
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Program
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgramsViewModel(
    val appContext: Context,
    repository: DataStoreProgramRepository,
    val runController: RunController,
    settingsRepository: DataStoreSettingsRepository,
) : ViewModel() {
    val repository: ProgramRepository = repository

    /**
     * The flow starts as null until the repository emits. It keeps the upstream running for 5
     * seconds after the last subscriber leaves, then stops it.
     */
    val programs = repository.getPrograms()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Unlike programs, this flow starts with a default AppSettings rather than null.
     */
    val settings = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppSettings())

    /** Writes the program as an export file to [uri]; false when it is gone or the write fails. */
    suspend fun exportProgram(programId: String, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        // Any exception, including a null stream caught by the !! check, becomes false through
        // getOrDefault.
        runCatching {
            // A missing program returns false before the uri is opened.
            val program = repository.getProgram(programId) ?: return@runCatching false
            appContext.contentResolver.openOutputStream(uri)!!.use {
                // The program is encoded as a one-element list and written as UTF-8 bytes. use
                // closes the stream even when the write throws.
                it.write(ImportExport.encode(listOf(program)).toByteArray(Charsets.UTF_8))
            }
            true
        }.getOrDefault(false)
    }

    fun togglePause(state: RunState?) {
        // Only a PAUSED status resumes. A null state or any other status calls pause.
        if (state?.status == RunStatus.PAUSED) runController.resume() else runController.pause()
    }

    fun duplicate(program: Program) {
        viewModelScope.launch { repository.duplicate(program.id) }
    }

    fun delete(program: Program) {
        viewModelScope.launch { repository.delete(program.id) }
    }

    /** Undoes a delete: the program comes back with its own id. */
    fun restore(program: Program) {
        viewModelScope.launch { repository.upsert(program) }
    }

    fun addTemplate(template: Program) {
        viewModelScope.launch { repository.upsert(template) }
    }
}
