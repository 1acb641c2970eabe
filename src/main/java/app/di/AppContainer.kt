package app.di

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.alert.AlertPlayer
import app.run.AlertNotifier
import app.run.DefaultRunController
import app.run.ElapsedRealtimeClock
import app.run.WallClock
import fr.tellezo.ding.data.DataStoreActiveRunStore
import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.data.DataStoreSettingsRepository

/** The app's single instances, built once by DingApp; it owns each DataStore file. */
class AppContainer(context: Context) {
    val appContext: Context = context.applicationContext

    val settingsRepository = DataStoreSettingsRepository(store("settings"))
    val repository = DataStoreProgramRepository(store("programs"))
    val activeRunStore = DataStoreActiveRunStore(store("active_run"))
    val alertPlayer = AlertPlayer(appContext)
    val notifier = AlertNotifier(appContext, ElapsedRealtimeClock.instance, WallClock.instance)
    val runController = DefaultRunController(
        appContext, repository, activeRunStore, alertPlayer, notifier, ElapsedRealtimeClock.instance,
    )

    private fun store(name: String) = PreferenceDataStoreFactory.create { appContext.preferencesDataStoreFile(name) }
}
