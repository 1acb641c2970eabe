package app.ui

import fr.tellezo.ding.domain.model.Program

/**
 * Carries the program that was saved, as one case of SavedState.
 */
data class Saved(
    val program: Program,
) : SavedState
