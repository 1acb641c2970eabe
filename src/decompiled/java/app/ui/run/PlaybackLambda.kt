/*
 * Serves as one of two callbacks, chosen by mode. Mode 0 fills accessibility semantics for a
 * progress bar. Any other mode turns a frame time into an elapsed time scaled by offset and passes
 * it to the payload state.
 */
package app.ui.run

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import kotlin.math.roundToLong
import m.j1_2
import v0.g1_2

class PlaybackLambda(
    private val payload: Any?,
    private val offset: Float,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val prog = value as SemanticsPropertyReceiver
                prog.contentDescription = payload as String
                // Here offset is the current value, on a fixed range of 0 to 1.
                prog.progressBarRangeInfo = ProgressBarRangeInfo(offset, 0f..1f)
                return Unit
            }
            else -> {
                val frameTime = value as Long
                val state = payload as j1_2
                val clock = state.g
                if (!state.g()) {
                    if (clock.h() == Long.MIN_VALUE) {
                        // First frame: remember the start time and mark the animation as running
                        clock.i(frameTime)
                        (state.a.a as g1_2).value = true
                    }
                    var elapsed = frameTime - clock.h()
                    // A zero offset skips the division and avoids dividing by zero. Otherwise the
                    // elapsed time is divided by offset and rounded, so 600000 elapsed with an
                    // offset of 2 becomes 300000.
                    if (!(offset == 0f)) {
                        elapsed = (elapsed.toDouble() / offset).roundToLong()
                    }
                    state.n(elapsed)
                    state.h(elapsed, offset == 0f)
                }
                return Unit
            }
        }
    }
}
