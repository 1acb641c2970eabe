package app.ui

import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program

/**
 * The defaults describe a new program that has not been loaded.
 */
data class EditorState(
    val loaded: Boolean = false,
    val notFound: Boolean = false,
    val isNew: Boolean = true,
    val draft: Program? = null,
    val original: Program? = null,
    val inputMode: EditorInputMode = EditorInputMode.CUMULATIVE
) {
    /**
     * True when the draft has at least one step and every step has a positive duration.
     */
    fun hasDurations(): Boolean {
        if (draft == null) return false
        if (draft.steps.isEmpty()) return false
        // A duration of zero counts as missing, so one such step makes the check fail.
        val missingIndices = draft.steps.indices.filter { draft.steps[it].durationMs <= 0 }
        return missingIndices.isEmpty()
    }
}
