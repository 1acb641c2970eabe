package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.serialization.json.Json
import java.util.UUID

/** Import et export des programmes au format JSON. */
object ImportExport {

    /**
     * Written into every export. Decode accepts versions 1 through this value, so raising it keeps
     * older files readable.
     */
    const val CURRENT_VERSION = 1

    /**
     * Same settings as DingJson with indentation added. Decode reads with DingJson, since layout
     * does not affect parsing.
     */
    private val prettyJson = Json(from = DingJson) { prettyPrint = true }

    fun encode(programs: List<Program>): String =
        prettyJson.encodeToString(ExportFile.serializer(), ExportFile(CURRENT_VERSION, programs))

    /** @throws IllegalArgumentException si le fichier est illisible ou d'une version non prise en charge. */
    fun decode(json: String): List<Program> {
        // Any decoding failure, such as bad syntax or a missing field, is rethrown as
        // IllegalArgumentException, so callers catch a single type.
        val file = try {
            DingJson.decodeFromString(ExportFile.serializer(), json)
        } catch (e: Exception) {
            throw IllegalArgumentException("Fichier Ding invalide", e)
        }
        // Refus explicite d'une version inconnue au lieu d'une lecture silencieuse de champs inconnus.
        require(file.version in 1..CURRENT_VERSION) { "Version non supportée : ${file.version}" }
        // Stepless programs are dropped before sanitize, because RunEngine.start rejects a program
        // with no steps.
        return file.programs
            .filter { it.steps.isNotEmpty() } // un programme sans étape est ignoré
            .map { sanitize(it) }
    }

    /** Ramène les valeurs venues d'un fichier dans leurs bornes ; un nombre de répétitions négatif devient 1. */
    internal fun sanitize(p: Program): Program = p.copy(
        colorIndex = p.colorIndex.coerceIn(0, 7),
        steps = p.steps.map { it.copy(durationMs = it.durationMs.coerceIn(1_000L, 100 * 3_600_000L)) },
        ringSeconds = p.ringSeconds.coerceIn(1, 60),
        repeatCount = if (p.repeatCount >= 0) p.repeatCount.coerceAtMost(20) else 1,
    )

    /**
     * Renvoie les programmes importés sans écraser l'existant : un id déjà pris, vide ou
     * présent deux fois reçoit un id neuf.
     */
    fun mergeInto(existing: List<Program>, imported: List<Program>): List<Program> {
        // Seeded with the existing ids. Adding each chosen id below also catches duplicates within
        // the import: existing {a} and imported [a, b, b] give [new, b, new].
        val usedIds = existing.mapTo(mutableSetOf()) { it.id }
        return imported.map { program ->
            val id = if (program.id in usedIds || program.id.isBlank()) UUID.randomUUID().toString() else program.id
            usedIds += id
            // Un programme renommé reçoit aussi des ids d'étapes neufs.
            // A program that keeps its id also keeps its step ids.
            if (id == program.id) program else program.copy(
                id = id,
                steps = program.steps.map { it.copy(id = UUID.randomUUID().toString()) },
            )
        }
    }
}
