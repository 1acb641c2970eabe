package fr.tellezo.ding.domain.model

import kotlinx.serialization.Serializable

/**
 * Un program = une suite ordonnée d'étapes Step.
 *
 * defaultWaitForAck / defaultSound / defaultVibrate au niveau program,
 * chaque Step peut overrider via waitForAck / sound / vibrate nullables.
 */
@Serializable
data class Program(
    val id: String,
    val name: String,
    val colorIndex: Int = 0,
    val steps: List<Step>,
    val defaultWaitForAck: Boolean = false,
    val defaultSound: SoundChoice = SoundChoice.SystemAlarm,
    val defaultVibrate: Boolean = true,
    /** Si true, le label de chaque step est annoncé. */
    val announceLabels: Boolean = false,
    /** Durée par défaut d'un ring en secondes. */
    val ringSeconds: Int = 8,
    /** Répétition programme-wide. 1 = single run (défaut). */
    val repeatCount: Int = 1,
    val createdAt: Long,
    val updatedAt: Long,
    val lastRunAt: Long? = null,
)
