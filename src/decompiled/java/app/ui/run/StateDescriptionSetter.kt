/*
 * Sets the accessibility state description from one of three labels.
 */
package app.ui.run

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

class StateDescriptionSetter(
    private val paused: Boolean,
    private val pausedLabel: String,
    private val active: Boolean,
    private val activeLabel: String,
    private val idleLabel: String,
) : SemanticsPropertyReceiver.() -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // paused is checked first, so paused with active still reads pausedLabel; neither flag
        // gives idleLabel.
        val desc = if (paused) pausedLabel else if (active) activeLabel else idleLabel
        receiver.stateDescription = desc
    }
}
