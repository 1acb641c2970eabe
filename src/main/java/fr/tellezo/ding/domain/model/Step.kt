/*
 * Serializable step with a duration; nullable options default to null, so decoding may omit them.
 */
package fr.tellezo.ding.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Step(
    val id: String,
    val label: String,
    val durationMs: Long,
    val waitForAck: Boolean? = null,
    val sound: SoundChoice? = null,
    val vibrate: Boolean? = null,
)
