/*
 * Bundles many small callbacks into one class. Each instance holds a kind number and two untyped
 * values, and invoke picks a branch by kind, casts receiver and action to the types that branch
 * needs, and runs it. Most branches forward to a callback, write into a holder, or guard a
 * one-time call. Others search read groups and slots for the action, compute a magnifier center
 * from text layout, build serialization descriptors, or map alternative names to element indices.
 * The only state touched is what receiver and action point to, and a kind paired with wrong
 * argument types fails at the cast.
 */
package app.ui

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import app.model.Controller
import app.model.Option
import app.screen.ScreenModel
import fr.tellezo.ding.data.Templates
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Both properties are untyped, and their meaning depends entirely on kind. Any value outside 0 to
 * 25 falls to the final branch, which resets two holders.
 */
@Suppress("UNCHECKED_CAST")
class ActionRunner(
    val kind: Int,
    val receiver: Any?,
    val action: Any?,
) : () -> Any? {

    /**
     * Branches 9, 11, 17, 20, 21, 22, 24 and 25 return a computed value; every other branch
     * returns Unit after its side effect.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (receiver as (Any?) -> Any?).invoke(action)
                return Unit
            }
            1 -> {
                (receiver as (Any?, Any?) -> Any?).invoke("", (action as Program).defaultSound)
                return Unit
            }
            2 -> {
                val step = receiver as Step
                (action as v0.y0_2<Any?>).value = step.id
                return Unit
            }
            3 -> {
                val callback = receiver as (Any?, Any?) -> Any?
                val step = action as Step
                callback.invoke(step.id, step.sound)
                return Unit
            }
            4 -> {
                val newValue = receiver as w2.u_2
                val state = action as v0.y0_2<Any?>
                // The holder is written only when r2.k0_2.b returns false for the b_3 fields or
                // the c fields differ, so an equal value leaves the holder untouched.
                if (!r2.k0_2.b(newValue.b_3, (state.value as w2.u_2).b_3)
                    || newValue.c != (state.value as w2.u_2).c
                ) {
                    state.value = newValue
                }
                return Unit
            }
            5 -> {
                (receiver as (Any?) -> Any?).invoke(action as Templates.Kind)
                return Unit
            }
            6 -> {
                val done = receiver as Ref.BooleanRef
                val callback = action as () -> Any?
                if (!done.element) {
                    // The flag is set before the callback runs, so if the callback re-enters this
                    // runner the guard is already closed and the callback runs once.
                    done.element = true
                    callback.invoke()
                }
                return Unit
            }
            7 -> {
                val screenModel = receiver as ScreenModel
                val callback = action as () -> Any?
                (screenModel.controller as Controller).stop()
                callback.invoke()
                return Unit
            }
            8 -> {
                (receiver as (Any?) -> Any?).invoke((action as Option).value)
                return Unit
            }
            9 -> {
                val composer = (receiver as g1.c_2).d
                val table = composer.c
                // Stays empty when composer.C is false or no match is found.
                var trace: Collection<Any?> = emptyList()
                if (composer.C) {
                    // Cherche le groupe, ou l'emplacement, qui contient la valeur recherchée
                    val reader = table.d()
                    var location: g1.h_2? = null
                    var group = 0
                    try {
                        // Each group is checked first as a node, then slot by slot. A match is the
                        // action itself or a v0.b2_2 whose a is the action, and the first match
                        // ends the whole search.
                        search@ while (group < table.e) {
                            if (reader.l(group)) {
                                val node = reader.n(group)
                                if (node === action || (node as? v0.b2_2)?.a === action) {
                                    location = g1.h_2(group, null)
                                    break
                                }
                            }
                            val groups = reader.b_3
                            val start = v0.h2_2.c(groups, group)
                            val next = group + 1
                            // A group's slots end where the next group's start is stored (index
                            // next*5+4), or at reader.e for the last group. Example: if start is
                            // 10 and groups[3*5+4] is 14 for group 2, there are 4 slots.
                            val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - start
                            for (slot in 0 until slotCount) {
                                val value = reader.h(group, slot)
                                if (value === action || (value as? v0.b2_2)?.a === action) {
                                    location = g1.h_2(group, slot)
                                    break@search
                                }
                            }
                            group = next
                        }
                    } finally {
                        // Runs even if the loop throws, so the reader is always closed.
                        reader.c()
                    }
                    val found = location
                    if (found != null) {
                        if (composer.C) {
                            val traceReader = table.d()
                            try {
                                // A second reader traces from the found group and slot, and it is
                                // closed in its own finally block.
                                trace = a.a_2.q0(traceReader, found.a, found.b)
                            } finally {
                                traceReader.c()
                            }
                        }
                        // Composer.D() is appended only after a match, whether or not the trace
                        // call ran.
                        trace = trace + composer.D()
                    }
                }
                return trace
            }
            10 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (action as () -> Any?).invoke()
                return Unit
            }
            11 -> {
                // The action's result is cast to e2.v_2, passed through the receiver's m, then
                // through y1.c_2.N. The result is returned wrapped in d3.j_2.
                val size = y1.c_2.N((receiver as j0.e_2).m((action as () -> Any?).invoke() as e2.v_2))
                return d3.j_2(size)
            }
            12 -> {
                (receiver as f0.d_2).d.c(action as j0.b_2)
                return Unit
            }
            13 -> {
                val context = receiver as Context
                val classification = action as TextClassification
                val text = classification.text
                val activity = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent!!,
                    201326592,
                )
                // From API 34, the send carries a bundle built from basic activity options, and a
                // CanceledException is logged. On older versions a plain send is used, with no
                // catch.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(h0.r.f(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
                    }
                } else {
                    activity.send()
                }
                return Unit
            }
            14 -> {
                (receiver as j4.n_2).e(action as i4.j_2, false)
                return Unit
            }
            15 -> {
                (receiver as h6.g_2).r(action)
                return Unit
            }
            16 -> {
                val scope = receiver as f6.v_2
                val block = action as n5.i_2
                // Launches the block on the receiver scope, with the block wrapped in a2.n0_2.
                f6.y_2.r(scope, null, a2.n0_2(block as (Any?) -> Any?, null), 1)
                return Unit
            }
            17 -> {
                val manager = receiver as n0.p0
                // The magnifier size is read from the holder's value as a d3.l_2; its a field is
                // used below.
                val magnifierSize = ((action as v0.y0_2<Any?>).value as d3.l_2).a
                // Centre de la loupe sur la ligne de la poignée déplacée, ou position non précisée
                val position = run handle@{
                    // If there is no drag position, empty text, or no handle mapping, every check
                    // falls through to the fixed fallback value at the end.
                    val dragPosition = manager.i()
                    if (dragPosition != null) {
                        val offset = dragPosition.a
                        val text = manager.l()
                        if (text != null && text.e.length != 0) {
                            val handle = manager.q.value as c0.m0_2?
                            val mapping = if (handle == null) -1 else n0.r0_2.`$SwitchMap$c0$m0_2`[handle.ordinal]
                            if (mapping != -1) {
                                // Mappings 1 and 2 take the high 32 bits of the packed range,
                                // mapping 3 takes the low 32 bits, and any other mapping throws
                                // f6.p_2.
                                val packed = if (mapping != 1 && mapping != 2) {
                                    if (mapping != 3) {
                                        throw f6.p_2()
                                    }
                                    manager.m().b_3 and 0xffffffffL
                                } else {
                                    manager.m().b_3 shr 32
                                }
                                val selectionOffset = packed.toInt()
                                val fieldState = manager.d
                                if (fieldState != null) {
                                    val layout = fieldState.d()
                                    if (layout != null) {
                                        val currentState = manager.d
                                        if (currentState != null) {
                                            val annotated = currentState.a.a
                                            if (annotated != null) {
                                                val transformed =
                                                    q6.h_2.p(manager.b.b(selectionOffset), 0, annotated.e.length)
                                                // The x coordinate is the high 32 bits of the layout
                                                // result, read as float bits.
                                                val x = Float.fromBits((layout.d(offset) shr 32).toInt())
                                                val result = layout.a
                                                val paragraph = result.b_3
                                                val line = paragraph.d(transformed)
                                                val left = result.d(line)
                                                val right = result.e(line)
                                                // Keeps x within the line's horizontal extent,
                                                // whichever of left or right is smaller.
                                                val clampedX =
                                                    q6.h_2.o(x, Math.min(left, right), Math.max(left, right))
                                                // A center is produced only when the size equals 0,
                                                // or when x lies within half the size's high 32-bit
                                                // part of the clamped x. A drag far past the line
                                                // end falls through to the fallback.
                                                if (d3.l_2.a(magnifierSize, 0L)
                                                    || !(Math.abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2)
                                                ) {
                                                    val top = paragraph.f(line)
                                                    // Vertical midpoint of the line. Example: top 10 and
                                                    // bottom 30 give (30 - 10) / 2 + 10 = 20.
                                                    val centerY = (paragraph.b(line) - top) / 2 + top
                                                    // Packs the clamped x float bits into the high half
                                                    // and the center y into the low half of one long.
                                                    return@handle (clampedX.toRawBits().toLong() shl 32) or
                                                        (centerY.toRawBits().toLong() and 0xffffffffL)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    9205357640488583168L
                }
                return n1.b_2(position)
            }
            18 -> {
                val node = receiver as o.k_2
                val scope = action as g2.k0_2
                // Recomputes node.x from node.s using the scope's d.d(), its layout direction and
                // the scope itself.
                node.x = node.s.a(scope.d.d(), scope.layoutDirection, scope)
                return Unit
            }
            19 -> {
                (receiver as Ref.ObjectRef<Any?>).element = g2.f_2.i(action as o.d0_2, e2.y0_2.a)
                return Unit
            }
            20 -> {
                val serializer = receiver as s6.v_2
                val serialName = action as String
                val values = serializer.a_3
                // The descriptor is sized to the receiver's values, and each value's name is added
                // in array order.
                val descriptor: s6.s0_2 = s6.u_2(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                return descriptor
            }
            21 -> {
                val serialName = receiver as String
                val serializer = action as s6.p0
                return q6.h_2.k(
                    serialName,
                    q6.k_2.e,
                    arrayOf<SerialDescriptor>(),
                    DescriptorElementsBuilder(28, serializer),
                )
            }
            22 -> {
                val descriptor = receiver as SerialDescriptor
                val json = action as t6.c_2
                // Associe chaque nom alternatif déclaré à l'indice de son élément
                val map = LinkedHashMap<String, Int>()
                // Runs u6.l_2.o on the descriptor and json before any names are collected.
                u6.l_2.o(descriptor, json)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val list = ArrayList<Any?>()
                    for (annotation in descriptor.getElementAnnotations(index)) {
                        if (annotation is t6.q_2) {
                            list.add(annotation)
                        }
                    }
                    // Alternative names count only when an element carries exactly one t6.q_2
                    // annotation. With none, or with two or more, the element is skipped.
                    val alternativeNames = (if (list.size == 1) list[0] else null) as t6.q_2?
                    if (alternativeNames != null) {
                        val names: Array<String>? = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                // The error text says "enum value" when the descriptor kind is
                                // q6.j_2.b, and "property" for any other kind.
                                val entity = if (descriptor.kind == q6.j_2.b) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // Duplicate names are rejected across all elements. Example: if
                                // element 0 and element 2 both list "a", the throw happens at
                                // element 2, naming both elements.
                                if (map.containsKey(name)) {
                                    val message = "The suggested name '$name' for $entity " +
                                        "${descriptor.getElementName(index)} is already one of the names for $entity " +
                                        "${descriptor.getElementName(map.getValue(name))} in $descriptor"
                                    throw o6.e_2(message)
                                }
                                map[name] = index
                            }
                        }
                    }
                }
                // With no names, an empty map is returned instead of the working map.
                return if (map.isNotEmpty()) map else emptyMap<String, Int>()
            }
            23 -> {
                val set = receiver as j.m0_2
                val observer = action as v0.x_2
                val elements = set.b
                val metadata = set.a
                // The last metadata word is not scanned, so a metadata array of fewer than 2 words
                // visits nothing.
                val lastIndex = metadata.size - 2
                // Parcourt les emplacements occupés, huit par mot de métadonnées
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // On the last scanned word, i - lastIndex is 0, its inverse is -1, and
                            // ushr 31 gives 1, so only 7 bytes are read. On earlier words the
                            // difference is negative, the shift gives 0, and all 8 bytes are read.
                            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until bitCount) {
                                // A metadata byte below 128 marks an occupied slot, and its
                                // element sits at index i*8 + j.
                                if ((0xffL and slot) < 128L) {
                                    observer.A(elements[(i shl 3) + j])
                                }
                                slot = slot shr 8
                            }
                            if (bitCount != 8) {
                                return Unit
                            }
                        }
                        if (i == lastIndex) {
                            return Unit
                        }
                        i++
                    }
                }
                return Unit
            }
            24 -> {
                val state = receiver as v0.e0_2<Any?>
                val scope = action as x.t_2
                val value = state.value as x.g_2
                val current = scope.d.f.value as z5.d_2
                val holder = f1.x_2(current, value)
                return x.h_2(scope, value, holder)
            }
            25 -> {
                return y.u0_2(receiver as e1.f_2, emptyMap<Any?, Any?>(), action as e1.c_2)
            }
            else -> {
                (receiver as v0.y0_2<Any?>).value = 0
                (action as v0.y0_2<Any?>).value = null
                return Unit
            }
        }
    }

    /**
     * Fixes kind to 16. The action is cast to n5.i_2 here, and branch 16 casts it back to a
     * one-argument function before launching it.
     */
    constructor(
        receiver: f6.v_2,
        action: (Any?) -> Any?,
    ) : this(
        kind = 16,
        receiver = receiver,
        action = action as n5.i_2,
    )

}
