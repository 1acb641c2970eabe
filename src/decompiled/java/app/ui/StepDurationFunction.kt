/*
 * Produces a new step list in which one step's duration is set from newDuration. In cumulative
 * input mode newDuration is read as the step's end time, and otherwise as a plain duration.
 */
package app.ui

import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Step

class StepDurationFunction(
    val state: EditorUiState,
    val index: Int,
    val newDuration: Long,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val list = input as List<Step>
        // In cumulative mode newDuration is measured from the start of the list. With durations
        // [1000, 2000, 3000] the totals are [1000, 3000, 6000], so setting index 1 to 4000 gives
        // that step 4000 - 1000 = 3000.
        if (state.inputMode == EditorInputMode.CUMULATIVE) {
            if (index >= 0 && index < list.size) {
                val totals = ArrayList<Long>(i5.m_2.r0(list, 10))
                val iterator = list.iterator()
                var total = 0L
                while (iterator.hasNext()) {
                    total += iterator.next().durationMs
                    totals.add(total)
                }
                val previousTotal = if (index != 0) totals[index - 1] else 0L
                val updated = i5.l_2.P0(list)
                updated[index] = list[index].copy(durationMs = newDuration - previousTotal)
                // The next step absorbs the change so its own end time stays the same: 6000 - 4000
                // = 2000 in the example.
                if (index < a.a_2.T(list)) {
                    val next = index + 1
                    updated[next] = list[next].copy(durationMs = totals[next] - newDuration)
                }
                return updated
            }
            // An out-of-range index leaves the list unchanged.
            return list
        }
        // Plain mode copies every step and replaces only the one at index; an index that matches
        // no step yields an equal copy.
        val result = ArrayList<Step>(i5.m_2.r0(list, 10))
        val iterator = list.iterator()
        var i = 0
        while (iterator.hasNext()) {
            val item = iterator.next()
            val next = i + 1
            if (i < 0) {
                a.a_2.n0()
            }
            var step = item
            if (i == index) {
                step = step.copy(durationMs = newDuration)
            }
            result.add(step)
            i = next
        }
        return result
    }
}
