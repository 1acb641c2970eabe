/*
 * Adapts bound members to one-argument callbacks, choosing the body by `kind` and casting the
 * bound receiver to the type that body needs. Kinds 0 to 3 pass an input mode or a Boolean to a
 * StepActions setter. Kind 4 turns a key event into committed text or a key command and returns
 * whether the event was consumed. The remaining kinds hand an error or a function to the receiver,
 * build a request when a lookup succeeds, or react to a Boolean toggle, in the false case possibly
 * visiting the values stored in a map.
 */
package app.ui

import android.view.KeyCharacterMap
import fr.tellezo.ding.data.EditorInputMode

// Bound function references, selected by `kind`.
class EditorReferenceAdapter(
    arity: Int,
    bound: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, bound, name, signature), (Any?) -> Any {

    /**
     * Any kind above 7 reaches the else body, which expects a Boolean.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val value = p1 as EditorInputMode
            (receiver as StepActions).setInputMode(value)
            Unit
        }
        1 -> {
            val value = p1 as Boolean
            (receiver as StepActions).setLooping(value)
            Unit
        }
        2 -> {
            val value = p1 as Boolean
            (receiver as StepActions).setAutoSave(value)
            Unit
        }
        3 -> {
            val value = p1 as Boolean
            (receiver as StepActions).setMuted(value)
            Unit
        }
        4 -> {
            val event = (p1 as y1.b_2).a
            val third = receiver as c0.m_2
            val fourth = third.f
            val editable = third.d
            // Only key-down (action 0) with a non-control character can produce text. Anything
            // else leaves input null and falls through to the command check.
            val action = event.action
            var consumed = true
            val input: w2.a_2? =
                if (action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = third.i
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((Int.MIN_VALUE and unicodeChar) != 0) {
                        // a dead key: keep its accent for the next character
                        deadKeys.a = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        // The stored accent is cleared before combining, so it applies to one key
                        // only. Example: after a dead acute, 'e' gives the combined character from
                        // getDeadChar. If the pair does not combine, getDeadChar returns 0 and
                        // plain 'e' is used.
                        val accent = deadKeys.a
                        if (accent != null) {
                            deadKeys.a = null
                            val deadChar = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                            val combined: Int? = if (deadChar == 0) null else deadChar
                            codePoint = combined ?: unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    if (codePoint != null) {
                        w2.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    null
                }
            if (input != null) {
                // Typed text is committed, and fourth.a reset, only when editable; otherwise the
                // event is reported as not consumed.
                if (editable) {
                    third.a(a.a_2.c0(input))
                    fourth.a = null
                } else {
                    consumed = false
                }
            } else if (y1.c_2.D(event) == 2) {
                val command = third.j.a(event)
                // Commands flagged d run only in an editable field. A missing or disallowed
                // command leaves the event unconsumed.
                if (command != null && (!command.d || editable)) {
                    val ref = kotlin.jvm.internal.r()
                    ref.d = true
                    val apply = KeyCommandLambda(command, third, ref, 4)
                    val value = third.c
                    val matchState = n0.g0_2(value, third.g, third.a.d(), fourth)
                    apply.invoke(matchState)
                    // onValueChange fires only when the selection or the text differs from the
                    // value captured before the command, so a command that changes neither sends
                    // no update.
                    if (!r2.k0_2.b(matchState.f, value.b_3) || matchState.g != value.a) {
                        val onValueChange = third.k
                        val selection = matchState.f
                        onValueChange.invoke(w2.u_2.a(value, matchState.g, selection, 4))
                    }
                    val undo = third.h
                    // undo.e is set after every executed command, whether or not the value
                    // changed. The result is ref.d as apply left it.
                    if (undo != null) {
                        undo.e = true
                    }
                    consumed = ref.d
                } else {
                    consumed = false
                }
            } else {
                consumed = false
            }
            consumed
        }
        5 -> {
            val error = p1 as Throwable
            (receiver as f6.y0_2).l(error)
            Unit
        }
        6 -> {
            val first = (p1 as n1.b_2).a
            val second = receiver as i0.f_2
            val third = g2.f_2.i(second, j0.g_2.a) as j0.f_2?
            if (third != null) {
                val request = i0.e_2(second, first)
                f6.y_2.r(second.v0(), null, d4.c_2(second, third, request, null, 3), 3)
            }
            Unit
        }
        7 -> {
            val first = p1 as (Any?) -> Any?
            (receiver as e0.a_2).b.a(first)
            Unit
        }
        else -> {
            val first = p1 as Boolean
            val second = receiver as o.f_2
            val buffer = second.G

            // true only calls P0. false walks the map when t is non-null, then calls buffer.a and
            // Q0 regardless of t.
            if (first) {
                second.P0()
            } else {
                if (second.t != null) {
                    // walks the occupied slots of the map and handles each stored value
                    val values = buffer.c
                    val metadata = buffer.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            // Each metadata long packs eight slot bytes. A group is skipped only
                            // when every byte has its high bit set and its low bit clear. Inside a
                            // group, a byte below 128 marks a stored value.
                            if ((slot.inv() shl 7 and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                                // count is 8 before lastIndex and 7 at it. Example: with lastIndex
                                // 2 and index 2, (0).inv() ushr 31 is 1, giving 7, and the loop
                                // then stops.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until count) {
                                    if ((0xffL and slot) < 128L) {
                                        // The value index is the group index times 8 plus the byte
                                        // position. Example: group 1, position 3 reads values[11].
                                        val interaction = values[(index shl 3) + slotIndex] as s.k_2
                                        f6.y_2.r(second.v0(), null, o.d_2(second, interaction, null, 0), 3)
                                    }
                                    // Shifting by 8 brings the next slot byte into the low bits
                                    // tested above.
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }

                buffer.a()
                second.Q0()
            }

            Unit
        }
    }
}
