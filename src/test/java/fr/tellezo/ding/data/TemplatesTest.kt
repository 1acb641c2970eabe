/*
 * Checks that Templates.create builds every template kind with its fixed name, steps, repeat count
 * and settings, stamped with the given time, and that repeated calls never reuse an id.
 */
package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.totalDurationMs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TemplatesTest {

    @Test
    fun eachTemplateBuildsItsProgram() {
        val now = 1_700_000_000_000L
        // All kinds are built with the same clock value, so the timestamp checks below can compare
        // against it.
        val byKind = Templates.Kind.entries.associateWith { Templates.create(it, now) }

        val example = byKind.getValue(Templates.Kind.EXAMPLE_30)
        assertEquals("Exemple 30 min", example.name)
        // Durations are compared in whole minutes: 5 + 7 + 6 + 5 + 7 gives the 30 minutes checked
        // next.
        assertEquals(listOf(5L, 7L, 6L, 5L, 7L), example.steps.map { it.durationMs / 60_000 })
        assertEquals(30 * 60_000L, example.totalDurationMs)

        val pomodoro = byKind.getValue(Templates.Kind.POMODORO)
        assertEquals(listOf("Concentration", "Pause"), pomodoro.steps.map { it.label })
        assertEquals(4, pomodoro.repeatCount)
        assertEquals(3, pomodoro.colorIndex)

        val intervals = byKind.getValue(Templates.Kind.INTERVALS)
        assertEquals(listOf(30_000L, 15_000L), intervals.steps.map { it.durationMs })
        assertEquals(8, intervals.repeatCount)
        assertEquals(3, intervals.ringSeconds)

        for (program in byKind.values) {
            assertEquals(now, program.createdAt)
            assertEquals(now, program.updatedAt)
            // A null waitForAck leaves the choice to the program default.
            assertTrue(program.steps.all { it.waitForAck == null })
        }
        // Every call draws new ids, so adding a template twice gives two programs.
        val ids = (Templates.all(now) + Templates.all(now)).flatMap { p -> p.steps.map { it.id } + p.id }
        // Any duplicate id across the two batches would make the set smaller than the list.
        assertEquals(ids.size, ids.toSet().size)
    }
}
