/*
 * Suspending action that calls b on the held repository with the stored program id; each caseIndex
 * branch, including else, makes that same call.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import s0.a3_2

class SuspendAction(
    private val repository: a3_2,
    private val programId: String,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> repository.b(programId)
            1 -> repository.b(programId)
            2 -> repository.b(programId)
            else -> repository.b(programId)
        }
    }
}
