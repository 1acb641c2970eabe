package fr.tellezo.ding.domain.model

/** Somme des durées de tous les steps (ms). */
val Program.totalDurationMs: Long
    get() = steps.sumOf { it.durationMs }

/** Offsets cumulés par step (ms). */
fun Program.cumulativeOffsets(): List<Long> {
    var acc = 0L
    // Each entry is its step's end time: durations 1000, 2000 give 1000, 3000, which
    // cumulativeToDurations maps back.
    return steps.map {
        acc += it.durationMs
        acc
    }
}

/**
 * Reconstruit les durationMs par step à partir d'une liste d'offsets cumulés strictement croissants.
 * Retourne null si la liste n'est pas valide (doublons, ordre décroissant, valeurs nulles ou négatives).
 */
fun cumulativeToDurations(cumulative: List<Long>): List<Long>? {
    var prev = 0L
    val out = ArrayList<Long>(cumulative.size)
    for (value in cumulative) {
        // Because prev starts at 0, this one check rejects a first offset of zero or less,
        // duplicates and any decrease. An empty list returns an empty list, not null.
        if (value <= prev) return null
        out += value - prev
        prev = value
    }
    return out
}

/**
 * Label à afficher pour une step. Si la step n'a pas de label custom,
 * retourne "Étape N" (N 1-indexé). Le `defaultLabelFormat` permet l'override.
 */
fun Step.displayLabel(index: Int, defaultLabelFormat: (Int) -> String = { "Étape $it" }): String =
    if (label.isNotBlank()) label else defaultLabelFormat(index + 1)

/** Résout waitForAck en cascade step > program. */
fun Step.effectiveWaitForAck(p: Program): Boolean = waitForAck ?: p.defaultWaitForAck

/** Résout sound en cascade step > program. */
fun Step.effectiveSound(p: Program): SoundChoice = sound ?: p.defaultSound

/** Résout vibrate en cascade step > program. */
fun Step.effectiveVibrate(p: Program): Boolean = vibrate ?: p.defaultVibrate
