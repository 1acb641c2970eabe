package fr.tellezo.ding.domain.engine

/**
 * Événements émis par le moteur, exécutés par la couche qui l'utilise.
 */
sealed interface RunEvent {
    /** L'étape [index] du cycle [cycle] vient d'atteindre son échéance. */
    data class StepReached(
        val index: Int,
        val cycle: Int,
        val waitsForAck: Boolean,
        val isLast: Boolean,
    ) : RunEvent

    /** Le cycle [cycle] est terminé, le suivant commence. */
    data class CycleCompleted(val cycle: Int) : RunEvent

    /** Fin du programme. */
    data object ProgramFinished : RunEvent
}
