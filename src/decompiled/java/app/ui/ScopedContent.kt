/*
 * Lets a composable body that takes a composer and change flags be called with three arguments.
 * The first argument is ignored, and the second and third are read as the composer and flags. Both
 * kind values take the same path.
 */
package app.ui

import androidx.compose.runtime.Composer

class ScopedContent(
    val content: Function2<Composer, Int, Unit>,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            // Content placed in a FlowRow
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // When the masked flags show no change and the composer allows skipping, the group
                // is skipped. Otherwise content runs, always with 0 as its own flags.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    content(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Content placed in a lazy list item
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    content(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
