package fr.tellezo.ding.domain.engine

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.effectiveWaitForAck

/**
 * Moteur d'exécution : fonctions pures qui calculent le nouvel état et les événements à émettre.
 */
object RunEngine {

    fun start(program: Program, now: Long): RunState {
        // Un programme sans étape ne peut pas démarrer.
        require(program.steps.isNotEmpty()) { "Un programme doit avoir au moins une étape" }
        return RunState(
            program = program,
            cycle = 1,
            currentIndex = 0,
            nextIndex = 0,
            status = RunStatus.RUNNING,
            stepStartedAt = now,
            pausedAt = null,
            runStartedAt = now,
            totalFrozenMs = 0,
        )
    }

    /** Durée plancher de 1 ms : évite qu'une étape de durée nulle fasse tourner tick() en boucle. */
    private fun stepDuration(s: RunState): Long = s.program.steps[s.currentIndex].durationMs.coerceAtLeast(1)

    /**
     * With stepStartedAt 10_000 and a 5_000 ms step, the deadline is 15_000.
     */
    private fun deadlineOf(s: RunState): Long = s.stepStartedAt + stepDuration(s)

    /** Passe à l'étape ou au cycle suivant, ou termine le programme. */
    private fun advance(s: RunState, at: Long): Pair<RunState, List<RunEvent>> {
        // A repeatCount of 4 finishes when step lastIndex of cycle 4 ends. A repeatCount of 0
        // loops forever.
        val onLastStep = s.currentIndex >= s.program.steps.lastIndex
        if (onLastStep) {
            // 0 = répétition infinie ; sinon, fin après repeatCount cycles.
            val finished = s.program.repeatCount != 0 && s.cycle >= s.program.repeatCount
            if (finished) {
                // pausedAt set to the finish time freezes elapsedEffectiveMs there.
                return Pair(
                    s.copy(status = RunStatus.FINISHED, pausedAt = at),
                    listOf(RunEvent.ProgramFinished),
                )
            }
            return Pair(
                s.copy(
                    cycle = s.cycle + 1,
                    currentIndex = 0,
                    nextIndex = 0,
                    status = RunStatus.RUNNING,
                    stepStartedAt = at,
                    pausedAt = null,
                ),
                listOf(RunEvent.CycleCompleted(s.cycle)),
            )
        }
        return Pair(
            s.copy(
                currentIndex = s.currentIndex + 1,
                status = RunStatus.RUNNING,
                stepStartedAt = at,
                pausedAt = null,
            ),
            emptyList(),
        )
    }

    /**
     * Only RUNNING can pause. Every other status is returned unchanged.
     */
    fun pause(s: RunState, now: Long): RunState =
        if (s.status == RunStatus.RUNNING) s.copy(status = RunStatus.PAUSED, pausedAt = now) else s

    fun resume(s: RunState, now: Long): RunState {
        if (s.status != RunStatus.PAUSED) return s
        // Pausing at 20_000 and resuming at 23_000 freezes 3_000 ms, which pushes the deadline
        // 3_000 later.
        val frozen = (now - (s.pausedAt ?: now)).coerceAtLeast(0)
        return s.copy(
            status = RunStatus.RUNNING,
            stepStartedAt = s.stepStartedAt + frozen, // décaler l'échéance = "geler" le compte à rebours
            pausedAt = null,
            totalFrozenMs = s.totalFrozenMs + frozen,
        )
    }

    /**
     * Saute l'étape courante. En pause, le temps de pause est gelé et l'étape suivante démarre
     * avec sa durée entière ; on reste alors en PAUSED sur cette étape.
     */
    fun skip(s: RunState, now: Long): Pair<RunState, List<RunEvent>> = when (s.status) {
        RunStatus.FINISHED -> Pair(s, emptyList())
        RunStatus.WAITING_ACK -> acknowledge(s, now) // sauter un "WAIT ACK" = l'acquitter
        RunStatus.RUNNING -> advance(s.copy(nextIndex = s.currentIndex + 1), now)
        RunStatus.PAUSED -> {
            val paused = s.pausedAt ?: now
            val frozen = (now - paused).coerceAtLeast(0)
            // Paused time up to now is counted before advancing, so the next step's pause starts
            // fresh at now.
            val withNext = s.copy(totalFrozenMs = s.totalFrozenMs + frozen, nextIndex = s.currentIndex + 1)
            val (state, events) = advance(withNext, now) // ancré à "now" → une étape pleine devant
            // The new step starts and pauses at the same now, so its full duration remains. A
            // FINISHED result is kept as is.
            Pair(
                if (state.status == RunStatus.RUNNING) state.copy(status = RunStatus.PAUSED, pausedAt = now) else state,
                events,
            )
        }
    }

    /**
     * Appelé à chaque échéance. Émet un [RunEvent.StepReached] pour chaque étape atteinte,
     * y compris quand plusieurs échéances sont passées depuis le dernier appel.
     */
    fun tick(s: RunState, now: Long): Pair<RunState, List<RunEvent>> {
        if (s.status != RunStatus.RUNNING) return Pair(s, emptyList())
        val events = mutableListOf<RunEvent>()
        var state = s
        // Catches up on missed deadlines. With 30 s and 15 s steps started at 0, a tick at 50_000
        // emits StepReached 0, StepReached 1 and CycleCompleted 1, then stops at the next
        // deadline, 75_000. The loop ends because every step lasts at least 1 ms.
        while (state.status == RunStatus.RUNNING) {
            val deadline = deadlineOf(state)
            if (now < deadline) break
            val waits = state.program.steps[state.currentIndex].effectiveWaitForAck(state.program)
            events += RunEvent.StepReached(
                index = state.currentIndex,
                cycle = state.cycle,
                waitsForAck = waits,
                isLast = state.currentIndex >= state.program.steps.lastIndex,
            )
            val onStepEnd = state.copy(nextIndex = state.currentIndex + 1)
            // The wait is measured from the deadline, not from this late tick.
            if (waits) {
                // L'étape finit à son échéance ; pausedAt marque le début de l'attente d'acquittement.
                state = onStepEnd.copy(status = RunStatus.WAITING_ACK, pausedAt = deadline)
            } else {
                // Ancrer chaque étape sur son échéance évite la dérive de la cadence.
                val (next, nextEvents) = advance(onStepEnd, deadline)
                state = next
                events += nextEvents
            }
        }
        return Pair(state, events)
    }

    /**
     * Acquittement : le temps d'attente est ajouté à totalFrozenMs, puis on passe à la suite.
     */
    fun acknowledge(s: RunState, now: Long): Pair<RunState, List<RunEvent>> {
        if (s.status != RunStatus.WAITING_ACK) return Pair(s, emptyList())
        // Si pausedAt manquait, l'attente compte pour 0.
        val waited = (now - (s.pausedAt ?: now)).coerceAtLeast(0)
        // Advancing at now gives the next step its full duration after the acknowledgement.
        return advance(s.copy(totalFrozenMs = s.totalFrozenMs + waited), now)
    }

    /**
     * Temps écoulé depuis le lancement, hors temps gelé ; mesuré à pausedAt s'il est posé.
     */
    fun elapsedEffectiveMs(s: RunState, now: Long): Long =
        ((s.pausedAt ?: now) - s.runStartedAt - s.totalFrozenMs).coerceAtLeast(0)

    /** Prochaine échéance, seulement en cours d'exécution. */
    fun nextDeadline(s: RunState): Long? =
        if (s.status == RunStatus.RUNNING) deadlineOf(s) else null

    /** Temps restant dans l'étape courante (0 si déjà due). */
    fun remainingInStepMs(s: RunState, now: Long): Long = when (s.status) {
        // pausedAt is set in PAUSED, WAITING_ACK and FINISHED, so the display stops moving. For
        // example, runStartedAt 0, now 60_000 and 5_000 ms frozen give 55_000.
        RunStatus.WAITING_ACK, RunStatus.FINISHED -> 0
        RunStatus.RUNNING -> (deadlineOf(s) - now).coerceAtLeast(0)
        // Measured at the pause instant, so the value stays fixed while paused.
        RunStatus.PAUSED -> (deadlineOf(s) - (s.pausedAt ?: now)).coerceAtLeast(0)
    }
}
