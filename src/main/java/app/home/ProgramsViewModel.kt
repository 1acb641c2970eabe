package app.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.run.RunController
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.data.DataStoreSettingsRepository
import fr.tellezo.ding.data.ProgramRepository
import i6.k0_2
import kotlinx.coroutines.flow.stateIn

class ProgramsViewModel(
    val appContext: Context,
    repository: DataStoreProgramRepository,
    val runController: RunController,
    settingsRepository: DataStoreSettingsRepository,
) : ViewModel() {
    /**
     * Exposed as the ProgramRepository interface, while the constructor still requires the
     * DataStore implementation.
     */
    val repository: ProgramRepository = repository

    /**
     * Starts as null until the first emission, so the list can tell "not loaded" from empty.
     */
    val programs = repository.getPrograms()
        .stateIn(viewModelScope, k0_2.a(2), null)

    /**
     * Default AppSettings stand in until the stored settings arrive.
     */
    val settings = settingsRepository.getSettings()
        .stateIn(viewModelScope, k0_2.a(2), AppSettings())
}
