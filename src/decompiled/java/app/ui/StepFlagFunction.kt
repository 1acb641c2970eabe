/*
 * Returns a copy of a Step with one nullable flag replaced: kind 0 sets enabled, and every other
 * kind sets muted.
 */
package app.ui

import fr.tellezo.ding.domain.model.Step

class StepFlagFunction(
    val flag: Boolean?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val step = input as Step
                return step.copy(enabled = flag)
            }

            else -> {
                val step = input as Step
                return step.copy(muted = flag)
            }
        }
    }
}
