/*
 * Puts several list operations behind one function type, chosen by kind: moving a step by id,
 * inserting items at a position, calling a scroll target repeatedly, and emitting a label picked
 * by index. Depending on kind, offset holds the shift, the insert position, the first index or the
 * label index.
 */
package app.ui

import fr.tellezo.ding.domain.model.Step

class StepListFunction(
    val payload: Any?,
    val offset: Int,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Builds the same object with offset given before payload.
     */
    constructor(offset: Int, payload: Any?, kind: Int) : this(payload, offset, kind)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val id = payload as String?
                val steps = input as List<Step>
                // A missing id gives -1, which fails the check below, so the list comes back
                // unchanged.
                val sourceIndex = steps.indexOfFirst { it.id == id }
                val target = q6.h_2.p(offset + sourceIndex, 0, a.a_2.T(steps))
                // A move onto the same position also returns the original list rather than a copy.
                if (sourceIndex in steps.indices && target in steps.indices && sourceIndex != target) {
                    val mutable = i5.l_2.P0(steps)
                    // The insert index applies after removal. With target 1, moving A in [A, B, C]
                    // gives [B, A, C].
                    mutable.add(target, mutable.removeAt(sourceIndex))
                    return mutable
                }
                return steps
            }
            1 -> {
                val items = payload
                // Inserts into the caller's list in place and returns the Boolean from addAll, not
                // the list.
                return (input as MutableList<Any?>).addAll(offset, items as Collection<Any?>)
            }
            2 -> {
                val owner = payload as x.t_2
                val scroll = input as y.j0_2
                val holder = owner.a
                val snapshot = a4.d_2.j()
                val observer = snapshot?.e()
                a4.d_2.t(snapshot, a4.d_2.m(snapshot), observer)
                // fails when the owner has no holder
                holder.javaClass
                val requested = scroll.a
                // A value of -1 in scroll.a means two calls, and the calls use consecutive indices
                // starting at offset.
                val count = if (requested != -1) requested else 2
                var i = 0
                while (i < count) {
                    scroll.a(offset + i)
                    i++
                }
                return Unit
            }
        }
        val labels = payload as Array<String>
        val scope = input as o2.l_2
        val label = offset
        // An offset outside the array yields an empty label instead of throwing.
        o2.w_2.c(scope, if (label in labels.indices) labels[label] else "")
        return Unit
    }
}
