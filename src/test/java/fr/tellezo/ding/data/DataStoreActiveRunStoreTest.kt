/*
 * Checks that an active run saved in DataStore comes back only under the same boot count. It
 * checks that a run from another boot, or one whose stored JSON is broken, is dropped and the
 * store emptied. Each test uses a fresh preferences file from TestDataStore.
 */
package fr.tellezo.ding.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class DataStoreActiveRunStoreTest {
    @get:Rule
    val dataStore = TestDataStore()

    /**
     * Started at 1,000 and paused at 5,000, so the stored state includes paused fields and not
     * just a fresh start.
     */
    private val run = RunEngine.pause(
        RunEngine.start(Program("p", "P", steps = listOf(Step("s", "S", 60_000)), createdAt = 0, updatedAt = 0), 1_000),
        5_000,
    )

    @Test
    fun aRunSavedInThisBootIsRestored() = runBlocking {
        DataStoreActiveRunStore(dataStore.store).save(run, currentBootCount = 7)
        // A second store instance over the same DataStore shows the run was persisted, not kept in
        // memory.
        assertEquals(run, DataStoreActiveRunStore(dataStore.store).restore(currentBootCount = 7))
    }

    @Test
    fun aRunFromAnotherBootIsDroppedAndCleared() = runBlocking {
        val store = DataStoreActiveRunStore(dataStore.store)
        store.save(run, currentBootCount = 7)
        assertNull(store.restore(currentBootCount = 8))
        // A boot count mismatch clears the stored entry entirely.
        assertTrue(dataStore.store.data.first().asMap().isEmpty())
        // Once cleared, even the original boot count finds nothing.
        assertNull(store.restore(currentBootCount = 7))
    }

    @Test
    fun aCorruptRunIsDroppedAndCleared() = runBlocking {
        val store = DataStoreActiveRunStore(dataStore.store)
        store.save(run, currentBootCount = 7)
        // Overwrites the saved run with truncated JSON under its stored key.
        dataStore.store.edit { it[stringPreferencesKey("active_run_json")] = "{\"program\":" }
        assertNull(store.restore(currentBootCount = 7))
        assertTrue(dataStore.store.data.first().asMap().isEmpty())
    }

}
