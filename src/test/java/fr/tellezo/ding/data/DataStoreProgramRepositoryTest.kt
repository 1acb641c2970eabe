/*
 * Checks DataStoreProgramRepository against a temporary preferences file. It covers list order
 * through upsert, duplicate and delete, and id handling on import. Reading through a new
 * repository instance confirms that the changes were persisted.
 */
package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test

class DataStoreProgramRepositoryTest {
    @get:Rule
    val dataStore = TestDataStore()

    private fun program(id: String, name: String = id) =
        Program(id = id, name = name, steps = listOf(Step("$id-1", "Un", 60_000)), createdAt = 1, updatedAt = 1)

    @Test
    fun upsertDeleteAndDuplicateKeepTheListInOrder() = runBlocking {
        val repository = DataStoreProgramRepository(dataStore.store)
        // A new empty program starts with one step and is not stored until it is upserted.
        val draft = repository.createEmptyProgram("new")
        assertEquals(1, draft.steps.size)
        assertNull(repository.getProgram("new"))

        repository.upsert(program("a"))
        repository.upsert(program("b"))
        // Upserting an existing id replaces that program in place, keeping its position before b.
        repository.upsert(program("a", name = "A renommé"))
        assertEquals(listOf("A renommé", "b"), repository.getPrograms().first().map { it.name })

        // The copy is appended last, keeping the name but taking new ids for the program and its
        // step.
        repository.duplicate("a")
        val copy = repository.getPrograms().first().last()
        assertEquals("A renommé", copy.name)
        assertNotEquals("a", copy.id)
        assertNotEquals("a-1", copy.steps.single().id)

        repository.delete("a")
        // A fresh instance reads b then the copy, in stored order.
        assertEquals(listOf("b", copy.id), DataStoreProgramRepository(dataStore.store).getPrograms().first().map { it.id })
    }

    @Test
    fun importedProgramsAreAddedWithFreeIds() = runBlocking {
        val repository = DataStoreProgramRepository(dataStore.store)
        repository.upsert(program("a"))
        // "a" is taken, so that import gets a new id; "c" is free and keeps its own. Both are
        // appended after the existing program.
        repository.importPrograms(listOf(program("a", name = "Importé"), program("c")))
        val programs = repository.getPrograms().first()
        assertEquals(listOf("a", "Importé", "c"), programs.map { it.name })
        assertNotEquals("a", programs[1].id)
        assertEquals("c", programs[2].id)
    }
}
