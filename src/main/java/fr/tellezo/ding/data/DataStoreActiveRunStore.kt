/*
 * Persists the active run as JSON in Preferences DataStore, together with the device boot count at
 * the time of saving. restore returns the state only when it was saved during the current boot and
 * decodes cleanly; otherwise it clears both keys. save writes or removes both keys in a single
 * edit, so the state and its boot count always change together.
 */
package fr.tellezo.ding.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import fr.tellezo.ding.domain.engine.RunState
import kotlinx.coroutines.flow.first

class DataStoreActiveRunStore(
    private val dataStore: DataStore<Preferences>,
) : ActiveRunStore {

    private val stateKey = stringPreferencesKey("active_run_json")
    private val bootKey = intPreferencesKey("active_run_boot_count")

    /**
     * Reads one snapshot through first(). A decoding error is caught by runCatching and handled
     * the same way as a boot mismatch.
     */
    override suspend fun restore(currentBootCount: Int): RunState? {
        val prefs = dataStore.data.first()
        val encoded = prefs[stateKey] ?: return null
        val bootOfSave = prefs[bootKey]
        // Example: a run saved with boot count 3 and restored with 3 is decoded; restored with 4
        // it gives null. A missing boot key reads as null, never equals an Int, and so also gives
        // null.
        val state = if (bootOfSave == currentBootCount) {
            runCatching { DingJson.decodeFromString(RunState.serializer(), encoded) }.getOrNull()
        } else {
            null // autre démarrage de l'appareil : on ne reprend pas
        }
        if (state == null) {
            // État corrompu ou reboot : on nettoie pour ne pas relire le même échec.
            save(null, currentBootCount)
        }
        return state
    }

    override suspend fun save(state: RunState?, currentBootCount: Int) {
        dataStore.edit { prefs ->
            if (state == null) {
                prefs.remove(stateKey)
                prefs.remove(bootKey)
            } else {
                prefs[stateKey] = DingJson.encodeToString(RunState.serializer(), state)
                prefs[bootKey] = currentBootCount
            }
        }
    }
}
