package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.Program
import kotlinx.coroutines.flow.Flow

interface ProgramRepository {
    fun getPrograms(): Flow<List<Program>>
    suspend fun getProgram(id: String): Program?

    /** A new program for the editor; it is saved only by [upsert]. */
    fun createEmptyProgram(id: String): Program
    suspend fun upsert(program: Program)
    suspend fun delete(id: String)
    suspend fun duplicate(id: String)

    /** Adds imported programs after the existing ones, with fresh ids where theirs are taken. */
    suspend fun importPrograms(programs: List<Program>)
}
