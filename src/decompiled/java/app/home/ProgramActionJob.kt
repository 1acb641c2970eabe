/*
 * Runs one repository operation on a program, chosen by op: 0 deletes by id, 1 duplicates by id,
 * and any other value upserts it.
 */
package app.home

import fr.tellezo.ding.domain.model.Program

class ProgramActionJob(
    private val owner: ProgramsViewModel,
    private val program: Program,
    private val op: Int,
) {
    suspend fun run() {
        when (op) {
            0 -> owner.repository.delete(program.id)
            1 -> owner.repository.duplicate(program.id)
            else -> owner.repository.upsert(program)
        }
    }
}
