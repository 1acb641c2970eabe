/*
 * Stores the ordered program list as one JSON string under a single preferences key. Reads decode
 * that string on each emission of the DataStore flow, and an absent key reads as an empty list.
 * Every write goes through update, which decodes the current list, applies a transform and
 * re-encodes the result inside one dataStore.edit call. Each change is therefore computed from the
 * list as stored at that moment.
 */
package fr.tellezo.ding.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import java.util.UUID

/** Programs kept in order as one DingJson list. */
class DataStoreProgramRepository(
    private val dataStore: DataStore<Preferences>,
) : ProgramRepository {

    private val programsKey = stringPreferencesKey("programs_json")
    private val listSerializer = ListSerializer(Program.serializer())

    override fun getPrograms(): Flow<List<Program>> = dataStore.data.map { decode(it) }

    /**
     * Takes only the first emission, so this is a one-shot read; an unknown id gives null.
     */
    override suspend fun getProgram(id: String): Program? = getPrograms().first().firstOrNull { it.id == id }

    /**
     * The id is not checked against stored programs, and nothing is written here. The single
     * unnamed step lasts 5 × 60 000 = 300 000 ms.
     */
    override fun createEmptyProgram(id: String): Program {
        val now = System.currentTimeMillis()
        return Program(
            id = id,
            name = "",
            steps = listOf(Step(id = UUID.randomUUID().toString(), label = "", durationMs = 5 * 60_000L)),
            createdAt = now,
            updatedAt = now,
        )
    }

    /** Replaces the program with the same id in place, or appends it. */
    override suspend fun upsert(program: Program) = update { list ->
        if (list.any { it.id == program.id }) list.map { if (it.id == program.id) program else it } else list + program
    }

    override suspend fun delete(id: String) = update { list -> list.filterNot { it.id == id } }

    /**
     * An unknown id returns the list unchanged. The copy keeps the name, but gets a fresh program
     * id and fresh step ids so it shares no id with the original, and it has no last run.
     */
    override suspend fun duplicate(id: String) = update { list ->
        val original = list.firstOrNull { it.id == id } ?: return@update list
        val now = System.currentTimeMillis()
        list + original.copy(
            id = UUID.randomUUID().toString(),
            steps = original.steps.map { it.copy(id = UUID.randomUUID().toString()) },
            createdAt = now,
            updatedAt = now,
            lastRunAt = null,
        )
    }

    /**
     * Whatever mergeInto returns is appended after the stored programs, whose order is kept.
     */
    override suspend fun importPrograms(programs: List<Program>) = update { list ->
        list + ImportExport.mergeInto(list, programs)
    }

    private suspend fun update(transform: (List<Program>) -> List<Program>) {
        dataStore.edit { prefs -> prefs[programsKey] = DingJson.encodeToString(listSerializer, transform(decode(prefs))) }
    }

    private fun decode(prefs: Preferences): List<Program> =
        prefs[programsKey]?.let { DingJson.decodeFromString(listSerializer, it) } ?: emptyList()
}
