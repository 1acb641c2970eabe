package fr.tellezo.ding.data

import kotlinx.serialization.json.Json

/** Format de sauvegarde et d'échange des programmes. */
val DingJson = Json(from = Json.Default) {
    // Defaults are written and unknown keys are skipped, so files carry every field.
    encodeDefaults = true
    ignoreUnknownKeys = true
    isLenient = false
    classDiscriminator = "type"
}
