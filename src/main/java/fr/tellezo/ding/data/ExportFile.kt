/*
 * Serializable wrapper for exported programs, tagged with a format version.
 */
package fr.tellezo.ding.data

import fr.tellezo.ding.domain.model.Program
import kotlinx.serialization.Serializable

@Serializable
data class ExportFile(
    val version: Int = 1,
    val programs: List<Program>,
)
