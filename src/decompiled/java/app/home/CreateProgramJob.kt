/*
 * Creates a program from the template kind at the current time and upserts it through the owner's
 * repository.
 */
package app.home

import fr.tellezo.ding.data.Templates

class CreateProgramJob(
    private val owner: ProgramsViewModel,
    private val kind: Templates.Kind,
) {
    suspend fun run() {
        val program = Templates.create(kind, System.currentTimeMillis())
        owner.repository.upsert(program)
    }
}
