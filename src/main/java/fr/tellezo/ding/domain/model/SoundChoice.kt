/*
 * Closed set of sound options; polymorphic serialization stores each value's SerialName as its
 * type tag.
 */
package fr.tellezo.ding.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface SoundChoice {
    @Serializable
    @SerialName("system_alarm")
    data object SystemAlarm : SoundChoice

    /**
     * Only variant carrying data; both fields are required when decoding.
     */
    @Serializable
    @SerialName("custom")
    data class Custom(val uri: String, val title: String) : SoundChoice

    @Serializable
    @SerialName("silent")
    data object Silent : SoundChoice
}
