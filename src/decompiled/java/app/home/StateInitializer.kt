/*
 * Builds a view model chosen by index from the shared AppContainer: 0 gives ProgramsViewModel, 1
 * gives RunViewModel, and any other value gives SettingsViewModel. The CreationExtras argument is
 * ignored.
 */
package app.home

import androidx.lifecycle.viewmodel.CreationExtras
import di.AppContainer
import run.RunViewModel
import settings.SettingsViewModel

class StateInitializer(
    private val container: AppContainer,
    private val index: Int,
) : (CreationExtras) -> Any {
    override fun invoke(extras: CreationExtras): Any = when (index) {
        0 -> ProgramsViewModel(container.appContext, container.repository, container.runController, container.settings)
        1 -> RunViewModel(container.runController, container.settings)
        else -> SettingsViewModel(container.appContext, container.settings, container.repository)
    }
}
