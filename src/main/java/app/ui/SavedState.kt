package app.ui

import fr.tellezo.ding.domain.model.Program

/** What save gives back: [Saved], or [NotSaved] when the draft does not validate. */
sealed interface SavedState

data object NotSaved : SavedState

/**
 * Carries the program that was saved, as one case of SavedState.
 */
data class Saved(
    val program: Program,
) : SavedState
