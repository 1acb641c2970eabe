/*
 * Checks the Program helpers: total length, the conversion between step durations and cumulative
 * end offsets, per-step fallbacks to the program defaults, and step labels with a numbered
 * fallback.
 */
package fr.tellezo.ding.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ProgramExtTest {

    /**
     * Step a sets only a label and a duration, while b overrides each setting, so the tests cover
     * both the default path and the override path.
     */
    private val program = Program(
        id = "p",
        name = "P",
        steps = listOf(
            Step("a", "Échauffement", 1_000),
            Step("b", " ", 2_000, waitForAck = false, sound = SoundChoice.Silent, vibrate = false),
            Step("c", "", 4_500),
        ),
        defaultWaitForAck = true,
        defaultSound = SoundChoice.Custom("content://son", "Son"),
        defaultVibrate = true,
        createdAt = 0,
        updatedAt = 0,
    )

    @Test
    fun cumulativeOffsetsAreEndTimesAndMapBackToDurations() {
        assertEquals(7_500L, program.totalDurationMs)
        // Each offset is the end time of its step: 1 000, then 1 000 + 2 000, then 3 000 + 4 500.
        assertEquals(listOf(1_000L, 3_000L, 7_500L), program.cumulativeOffsets())
        assertEquals(listOf(1_000L, 2_000L, 4_500L), cumulativeToDurations(program.cumulativeOffsets()))
        assertEquals(emptyList<Long>(), cumulativeToDurations(emptyList()))
    }

    @Test
    fun cumulativeListsThatDoNotStrictlyIncreaseAreRefused() {
        // A first offset of 0 or below means a step with no length or a negative length, and equal
        // or falling offsets mean the same, so all of these yield null.
        assertNull(cumulativeToDurations(listOf(0L, 1_000L)))
        assertNull(cumulativeToDurations(listOf(1_000L, 1_000L)))
        assertNull(cumulativeToDurations(listOf(2_000L, 1_000L)))
        assertNull(cumulativeToDurations(listOf(-5L)))
    }

    @Test
    fun stepValuesFallBackToTheProgramDefaults() {
        val (a, b, c) = program.steps
        assertEquals(true, a.effectiveWaitForAck(program))
        assertEquals(false, b.effectiveWaitForAck(program))
        assertEquals(SoundChoice.Custom("content://son", "Son"), a.effectiveSound(program))
        assertEquals(SoundChoice.Silent, b.effectiveSound(program))
        assertEquals(true, a.effectiveVibrate(program))
        assertEquals(false, b.effectiveVibrate(program))

        assertEquals("Échauffement", a.displayLabel(0))
        // Blank labels, even a single space, fall back to a 1-based number, so index 1 shows as
        // "Étape 2". The lambda replaces that default text.
        assertEquals("Étape 2", b.displayLabel(1))
        assertEquals("Step 3", c.displayLabel(2) { "Step $it" })
    }
}
