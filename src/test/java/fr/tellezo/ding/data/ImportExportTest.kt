/*
 * Checks the JSON import and export format: round-tripping programs, refusing unreadable files and
 * unknown versions, clamping values on decode, and merging imported programs into an existing list
 * with fresh ids where needed. decode is fed both encode's output and an ExportFile encoded
 * directly, so out-of-range values reach it unchanged.
 */
package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ImportExportTest {

    /**
     * Every step lasts one minute, and createdAt and updatedAt differ so both timestamps are
     * checked on the way back.
     */
    private fun program(id: String, vararg stepIds: String) = Program(
        id = id,
        name = "Programme $id",
        steps = stepIds.map { Step(id = it, label = it, durationMs = 60_000) },
        createdAt = 1,
        updatedAt = 2,
    )

    @Test
    fun exportedProgramsComeBackUnchanged() {
        // Covers a custom default sound, a repeat count of 0, and a step with its ack, sound and
        // vibrate options set.
        val programs = listOf(
            program("a", "a1", "a2").copy(defaultSound = SoundChoice.Custom("content://x", "Cloche"), repeatCount = 0),
            program("b", "b1").copy(steps = listOf(Step("b1", "", 5_000, waitForAck = true, sound = SoundChoice.Silent, vibrate = false))),
        )
        val json = ImportExport.encode(programs)
        // The encoded text carries its format version.
        assertTrue(json.contains("\"version\": 1"))
        assertEquals(programs, ImportExport.decode(json))
    }

    @Test
    fun unreadableFilesAndUnknownVersionsAreRefused() {
        // Unreadable JSON is refused with a fixed message.
        val invalid = assertThrows(IllegalArgumentException::class.java) { ImportExport.decode("{ pas du json") }
        assertEquals("Fichier Ding invalide", invalid.message)
        // A version without a programs list is refused too.
        assertThrows(IllegalArgumentException::class.java) { ImportExport.decode("""{"version":1}""") }
        val version = assertThrows(IllegalArgumentException::class.java) {
            ImportExport.decode("""{"version":2,"programs":[]}""")
        }
        // The message names the unsupported version.
        assertEquals("Version non supportée : 2", version.message)
        // A file without a version is read as version 1.
        assertEquals(emptyList<Program>(), ImportExport.decode("""{"programs":[]}"""))
    }

    @Test
    fun decodeDropsSteplessProgramsAndBringsValuesIntoBounds() {
        val file = ExportFile(
            programs = listOf(
                program("empty"),
                program("low", "s").copy(
                    colorIndex = -3,
                    ringSeconds = 0,
                    repeatCount = -2,
                    steps = listOf(Step("s", "", 10)),
                ),
                program("high", "s").copy(
                    colorIndex = 12,
                    ringSeconds = 600,
                    repeatCount = 50,
                    steps = listOf(Step("s", "", 1_000 * 3_600_000L)),
                ),
                program("endless", "s").copy(repeatCount = 0),
            ),
        )
        // Encodes ExportFile directly so the out-of-range values reach decode unchanged.
        val decoded = ImportExport.decode(DingJson.encodeToString(ExportFile.serializer(), file))
        // The program without steps is dropped; the rest keep their order.
        assertEquals(listOf("low", "high", "endless"), decoded.map { it.id })
        val (low, high, endless) = decoded
        // Low values are raised: colour -3 to 0, ring 0 to 1 s, repeat -2 to 1, and a 10 ms step
        // to 1,000 ms.
        assertEquals(listOf(0, 1, 1), listOf(low.colorIndex, low.ringSeconds, low.repeatCount))
        assertEquals(1_000L, low.steps[0].durationMs)
        // High values are lowered: colour 12 to 7, ring 600 to 60 s, repeat 50 to 20, and 1,000
        // hours to 360,000,000 ms, which is 100 hours.
        assertEquals(listOf(7, 60, 20), listOf(high.colorIndex, high.ringSeconds, high.repeatCount))
        assertEquals(360_000_000L, high.steps[0].durationMs)
        // A repeat count of 0 is kept, not raised to 1.
        assertEquals(0, endless.repeatCount)
    }

    @Test
    fun mergeGivesFreshIdsToTakenBlankAndRepeatedIds() {
        // Imports a taken id "a", a free "b", a second "b" and a blank id.
        val merged = ImportExport.mergeInto(
            existing = listOf(program("a", "a1")),
            imported = listOf(program("a", "x1"), program("b", "b1"), program("b", "b2"), program(" ", "c1")),
        )
        assertEquals(4, merged.size)
        // The first "b" is free, so it keeps its id.
        assertEquals("b", merged[1].id)
        // A program that keeps its id keeps its step ids too.
        assertEquals(listOf("b1"), merged[1].steps.map { it.id })
        for (renamed in listOf(merged[0], merged[2], merged[3])) {
            assertTrue(renamed.id.isNotBlank())
            assertNotEquals("a", renamed.id)
            assertNotEquals("b", renamed.id)
        }
        // All four ids differ, so the repeated "b" was renamed too.
        assertEquals(4, merged.map { it.id }.toSet().size)
        // Renamed programs also get new step ids.
        assertNotEquals("x1", merged[0].steps[0].id)
        assertNotEquals("b2", merged[2].steps[0].id)
        // Renaming changes only ids; the name is kept.
        assertEquals("Programme a", merged[0].name)
    }
}
