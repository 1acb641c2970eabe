package app.attention

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * Haptic pulses for press and release; does nothing unless [enabled].
 */
class PressHaptics(val feedback: HapticFeedback, val enabled: Boolean) {
    /**
     * LongPress on press and TextHandleMove on release give two different pulses for the two
     * events.
     */
    fun triggerPressFeedback() {
        if (enabled) feedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }

    fun triggerReleaseFeedback() {
        if (enabled) feedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
}
