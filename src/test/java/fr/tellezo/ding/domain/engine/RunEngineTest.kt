/*
 * Drives RunEngine as a pure state machine. start builds a state from a program and a time. tick,
 * skip and acknowledge take a state and a clock value and return the next state with the events it
 * produced, while pause and resume return only the state. The tests pass explicit millisecond
 * times, so every deadline, frozen time and remaining time can be checked against hand-computed
 * values. Calls that do not apply to the current status return the state unchanged.
 */
package fr.tellezo.ding.domain.engine

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RunEngineTest {

    /**
     * Builds a program from step durations. waitOn picks the one step whose waitForAck is true.
     * Its default of -1 matches no index, so every step keeps null.
     */
    private fun program(vararg durations: Long, repeat: Int = 1, waitOn: Int = -1) = Program(
        id = "p",
        name = "P",
        steps = durations.mapIndexed { i, d -> Step(id = "s$i", label = "S$i", durationMs = d, waitForAck = if (i == waitOn) true else null) },
        repeatCount = repeat,
        createdAt = 0,
        updatedAt = 0,
    )

    @Test(expected = IllegalArgumentException::class)
    fun startRefusesAProgramWithoutSteps() {
        // With no durations the step list is empty, which start rejects.
        RunEngine.start(program(), 0)
    }

    @Test
    fun tickCatchesUpOverSeveralDeadlines() {
        val start = RunEngine.start(program(30_000, 15_000, repeat = 3), 0)
        assertEquals(30_000L, RunEngine.nextDeadline(start))
        // One millisecond before the 30 000 deadline, tick returns the very same state and no
        // events.
        assertEquals(Pair(start, emptyList<RunEvent>()), RunEngine.tick(start, 29_999))

        // At 50 000 both the 30 000 and 45 000 deadlines have passed, so one tick reports both
        // steps and then the end of the cycle, in order. isLast marks the final step of a cycle.
        val (state, events) = RunEngine.tick(start, 50_000)
        assertEquals(
            listOf(
                RunEvent.StepReached(index = 0, cycle = 1, waitsForAck = false, isLast = false),
                RunEvent.StepReached(index = 1, cycle = 1, waitsForAck = false, isLast = true),
                RunEvent.CycleCompleted(1),
            ),
            events,
        )
        assertEquals(2, state.cycle)
        assertEquals(0, state.currentIndex)
        // Each step is anchored on its deadline, not on the late tick.
        assertEquals(45_000L, state.stepStartedAt)
        // The new deadline is 45 000 plus the first step's 30 000.
        assertEquals(75_000L, RunEngine.nextDeadline(state))
    }

    @Test
    fun waitForAckHoldsTheRunUntilAcknowledged() {
        val start = RunEngine.start(program(10_000, 20_000, waitOn = 0), 0)
        val (waiting, events) = RunEngine.tick(start, 12_000)
        assertEquals(listOf(RunEvent.StepReached(0, 1, waitsForAck = true, isLast = false)), events)
        assertEquals(RunStatus.WAITING_ACK, waiting.status)
        // pausedAt is the 10 000 deadline, not the 12 000 tick, so frozen time is later measured
        // from 10 000.
        assertEquals(10_000L, waiting.pausedAt)
        assertNull(RunEngine.nextDeadline(waiting))
        assertEquals(0L, RunEngine.remainingInStepMs(waiting, 15_000))
        // While waiting, even a much later tick changes nothing.
        assertEquals(waiting, RunEngine.tick(waiting, 100_000).first)

        // Acknowledging at 15 000 adds 15 000 − 10 000 = 5 000 to totalFrozenMs and starts step 1
        // at once, with no event.
        val (next, ackEvents) = RunEngine.acknowledge(waiting, 15_000)
        assertTrue(ackEvents.isEmpty())
        assertEquals(RunStatus.RUNNING, next.status)
        assertEquals(1, next.currentIndex)
        assertEquals(5_000L, next.totalFrozenMs)
        // The next step gets its whole duration after the acknowledgement.
        assertEquals(35_000L, RunEngine.nextDeadline(next))
        // Acknowledging a running step changes nothing.
        assertEquals(Pair(next, emptyList<RunEvent>()), RunEngine.acknowledge(next, 16_000))
    }

    @Test
    fun pauseFreezesTheCountdownAndResumeShiftsTheDeadline() {
        val start = RunEngine.start(program(60_000), 0)
        val paused = RunEngine.pause(start, 20_000)
        assertEquals(RunStatus.PAUSED, paused.status)
        assertNull(RunEngine.nextDeadline(paused))
        // Paused at 20 000 into a 60 000 step, remaining stays 40 000 and elapsed stays 20 000
        // whatever the clock says.
        assertEquals(40_000L, RunEngine.remainingInStepMs(paused, 50_000))
        assertEquals(20_000L, RunEngine.elapsedEffectiveMs(paused, 50_000))
        assertEquals(paused, RunEngine.tick(paused, 90_000).first)
        // Pausing a run that is already paused returns it unchanged.
        assertEquals(paused, RunEngine.pause(paused, 21_000))

        val resumed = RunEngine.resume(paused, 23_000)
        assertEquals(RunStatus.RUNNING, resumed.status)
        // Resuming 3 000 ms after the pause pushes the 60 000 deadline to 63 000 and adds those 3
        // 000 to totalFrozenMs.
        assertEquals(63_000L, RunEngine.nextDeadline(resumed))
        assertEquals(3_000L, resumed.totalFrozenMs)
        // Effective time leaves out frozen time. At 30 000, elapsed is 30 000 − 3 000, and the
        // step has 60 000 − 27 000 left.
        assertEquals(27_000L, RunEngine.elapsedEffectiveMs(resumed, 30_000))
        assertEquals(33_000L, RunEngine.remainingInStepMs(resumed, 30_000))
        assertEquals(resumed, RunEngine.resume(resumed, 24_000))
    }

    @Test
    fun skipMovesOnWithoutReachingTheStep() {
        val start = RunEngine.start(program(10_000, 20_000, 30_000), 0)
        val (running, events) = RunEngine.skip(start, 4_000)
        assertTrue(events.isEmpty())
        assertEquals(1, running.currentIndex)
        // The skipped step emits no StepReached. Step 1 starts at the 4 000 skip, so its deadline
        // is 4 000 + 20 000.
        assertEquals(24_000L, RunEngine.nextDeadline(running))

        // While paused, the next step stays paused with its whole duration ahead.
        val paused = RunEngine.pause(running, 6_000)
        val (skipped, _) = RunEngine.skip(paused, 9_000)
        assertEquals(RunStatus.PAUSED, skipped.status)
        assertEquals(2, skipped.currentIndex)
        assertEquals(30_000L, RunEngine.remainingInStepMs(skipped, 50_000))
        // The 3 000 ms paused before the skip, from 6 000 to 9 000, is folded into totalFrozenMs.
        // Resuming at the skip instant then adds nothing, giving 9 000 + 30 000.
        assertEquals(3_000L, skipped.totalFrozenMs)
        assertEquals(39_000L, RunEngine.nextDeadline(RunEngine.resume(skipped, 9_000)))

        // Skipping the last step of the last cycle finishes the run.
        val (finished, endEvents) = RunEngine.skip(skipped, 10_000)
        assertEquals(RunStatus.FINISHED, finished.status)
        assertEquals(listOf(RunEvent.ProgramFinished), endEvents)
        // Skip on a finished run is a no-op.
        assertEquals(Pair(finished, emptyList<RunEvent>()), RunEngine.skip(finished, 11_000))
    }

    @Test
    fun skipWhileWaitingAcknowledges() {
        val waiting = RunEngine.tick(RunEngine.start(program(10_000, 20_000, waitOn = 0), 0), 10_000).first
        // Skipping a step that waits for acknowledgement gives exactly what acknowledge would, in
        // both state and events.
        assertEquals(RunEngine.acknowledge(waiting, 13_000), RunEngine.skip(waiting, 13_000))
    }

    @Test
    fun repeatCountFinishesAfterTheLastCycleAndZeroLoopsForever() {
        val twice = RunEngine.start(program(1_000, repeat = 2), 0)
        // Two 1 000 ms cycles end at 2 000, well before the 5 000 tick.
        val (finished, events) = RunEngine.tick(twice, 5_000)
        assertEquals(
            listOf(
                RunEvent.StepReached(0, 1, waitsForAck = false, isLast = true),
                RunEvent.CycleCompleted(1),
                RunEvent.StepReached(0, 2, waitsForAck = false, isLast = true),
                RunEvent.ProgramFinished,
            ),
            events,
        )
        assertEquals(RunStatus.FINISHED, finished.status)
        assertNull(RunEngine.nextDeadline(finished))
        // Elapsed time stops at the finish.
        assertEquals(2_000L, RunEngine.elapsedEffectiveMs(finished, 9_000))
        assertEquals(0L, RunEngine.remainingInStepMs(finished, 9_000))

        // With repeatCount 0 the run never finishes. 100 500 ms covers 100 full cycles, leaving
        // cycle 101 with 500 ms to go.
        val endless = RunEngine.tick(RunEngine.start(program(1_000, repeat = 0), 0), 100_500).first
        assertEquals(RunStatus.RUNNING, endless.status)
        assertEquals(101, endless.cycle)
        assertEquals(500L, RunEngine.remainingInStepMs(endless, 100_500))
    }

}
