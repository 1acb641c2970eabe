/*
 * Builds ready-made sample programs. Each call gives the program and every step fresh random UUIDs
 * and stamps the caller's `now` as both creation and update time. `create` picks a builder by
 * `Kind`, and durations are milliseconds built from `SEC` and `MIN`.
 */
package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import java.util.UUID

object Templates {

    private const val SEC = 1_000L
    /**
     * 60 × 1 000 = 60 000 ms.
     */
    private const val MIN = 60 * SEC

    enum class Kind { EXAMPLE_30, POMODORO, INTERVALS }

    fun create(kind: Kind, now: Long): Program = when (kind) {
        Kind.EXAMPLE_30 -> example30(now)
        Kind.POMODORO -> pomodoro(now)
        Kind.INTERVALS -> intervals(now)
    }

    /**
     * Returns one program per `Kind`, in declaration order, with new ids on every call.
     */
    fun all(now: Long): List<Program> = Kind.entries.map { create(it, now) }

    /** 5 étapes pour 30 minutes au total. */
    fun example30(now: Long): Program = Program(
        id = UUID.randomUUID().toString(),
        name = "Exemple 30 min",
        colorIndex = 0,
        steps = listOf(
            step("Premier jalon", 5 * MIN),
            step("Deuxième jalon", 7 * MIN),
            step("Troisième jalon", 6 * MIN),
            step("Quatrième jalon", 5 * MIN),
            step("Fin", 7 * MIN),
        ),
        createdAt = now,
        updatedAt = now,
    )

    /**
     * Each 25 + 5 min cycle lasts 30 min. With four repeats the run lasts 120 min.
     */
    fun pomodoro(now: Long): Program = Program(
        id = UUID.randomUUID().toString(),
        name = "Pomodoro",
        colorIndex = 3,
        repeatCount = 4,
        steps = listOf(
            step("Concentration", 25 * MIN),
            step("Pause", 5 * MIN),
        ),
        createdAt = now, updatedAt = now,
    )

    /**
     * Each 30 + 15 s cycle lasts 45 s. With eight repeats the run lasts 6 min.
     */
    fun intervals(now: Long): Program = Program(
        id = UUID.randomUUID().toString(),
        name = "Entraînement fractionné",
        colorIndex = 4,
        ringSeconds = 3,
        repeatCount = 8,
        steps = listOf(
            step("Effort", 30 * SEC),
            step("Récupération", 15 * SEC),
        ),
        createdAt = now, updatedAt = now,
    )

    /**
     * `waitForAck` is passed by position as the fourth `Step` argument. The templates never set
     * it, so it stays null.
     */
    private fun step(name: String, durationMs: Long, waitForAck: Boolean? = null) = Step(
        id = UUID.randomUUID().toString(), label = name, durationMs = durationMs, waitForAck,
    )
}
