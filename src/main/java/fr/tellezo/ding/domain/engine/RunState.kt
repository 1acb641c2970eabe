package fr.tellezo.ding.domain.engine

import fr.tellezo.ding.domain.model.Program
import kotlinx.serialization.Serializable

/** Runtime state of an in-progress program. */
@Serializable
data class RunState(
    val program: Program,
    val cycle: Int,
    val currentIndex: Int,
    val status: RunStatus,
    val stepStartedAt: Long,
    val pausedAt: Long?,
    val runStartedAt: Long,
    val totalFrozenMs: Long,
    // Index of the step that comes after the current one once it ends.
    val nextIndex: Int = 0,
)
