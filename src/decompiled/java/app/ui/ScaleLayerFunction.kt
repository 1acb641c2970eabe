/*
 * Casts its input according to kind. Kind 0 sets both scale values on a layer from the enabled
 * flag, and every other kind takes Resources and returns the flag unchanged.
 */
package app.ui

import android.content.res.Resources
import fr.tellezo.ding.MainActivity

class ScaleLayerFunction(
    val kind: Int,
    val enabled: Boolean,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val layer = input as o1.g0_2
                // When enabled, both values become 1.02, a 2% enlargement; when disabled, both
                // reset to 1.0.
                val scale: Float = if (enabled) 1.02f else 1.0f
                layer.f(scale)
                layer.g(scale)
                return Unit
            }

            1 -> {
                input as Resources
                MainActivity.Companion
                return enabled
            }

            else -> {
                input as Resources
                MainActivity.Companion
                return enabled
            }
        }
    }
}
