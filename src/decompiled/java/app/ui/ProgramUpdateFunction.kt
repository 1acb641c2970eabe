/*
 * Wraps one of several single-argument operations, chosen by kind, behind the generic (Any?) ->
 * Any? function type. Kind 0 rewrites a Program's steps, kind 1 passes a Program's id to the
 * callback, and kind 2 transforms a value and records it under a lock. Any other kind calls the
 * callback with a Long.
 */
package app.ui

import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step

class ProgramUpdateFunction(
    val transform: (Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Each branch casts the input to the type its kind expects, so a mismatched input throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val steps = transform
                val program = input as Program
                return program.copy(steps = steps.invoke(program.steps) as List<Step>)
            }

            1 -> {
                val id = transform
                val program = input as Program
                id.invoke(program.id)
                return Unit
            }

            2 -> {
                val snapshot = transform.invoke(input as f1.m_2) as f1.g_2
                // The read and the write of f1.o_2.d both happen while holding the lock on
                // f1.o_2.c, so another thread holding that lock cannot interleave between them.
                synchronized(f1.o_2.c) {
                    f1.o_2.d = f1.o_2.d.f(snapshot.g())
                }
                return snapshot
            }
        }
        val function = transform
        val value = input as Long
        return function.invoke(value)
    }
}
