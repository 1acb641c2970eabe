/*
 * Gives each test a Preferences DataStore on a fresh temporary file; before() creates it and
 * after() stops its scope and removes the folder.
 */
package fr.tellezo.ding.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder

/** A Preferences DataStore in a temporary file, closed after each test. */
class TestDataStore : ExternalResource() {
    /**
     * Managed by hand inside this rule rather than as its own rule, so creation and deletion
     * follow this rule's order.
     */
    private val folder = TemporaryFolder()
    /**
     * SupervisorJob keeps one failed write from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    lateinit var store: DataStore<Preferences>

    override fun before() {
        folder.create()
        // The file is created to reserve a path, then deleted so DataStore starts from no file.
        store = PreferenceDataStoreFactory.create(scope = scope) { folder.newFile("test.preferences_pb").also { it.delete() } }
    }

    override fun after() {
        // The scope is cancelled before the folder is removed, so no write lands in a deleted
        // folder.
        scope.cancel()
        folder.delete()
    }
}
