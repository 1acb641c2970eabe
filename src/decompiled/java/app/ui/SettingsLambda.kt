/*
 * Implements many small two-argument functions in one class, choosing the body by caseIndex in
 * invoke; cases 0 to 28 each have a branch, and any other index runs the final else branch. Most
 * cases treat the first argument as a v0.r composer and the second as an Int. Depending on that
 * Int and the composer's N, they either make one drawing call or call Q. The other cases are folds
 * over pairs, such as joining, counting, picking or merging. Two longer ones copy non-empty state
 * maps out of a hash table and build a Bundle from navigation controller fields.
 */
package app.ui

import android.os.Bundle
import app.components.EmptyState
import app.theme.appColors
import c0.y1_2
import fr.tellezo.ding.R
import s0.d4_2

/** Two-argument lambdas sharing one class; [caseIndex] selects the body. */
class SettingsLambda(val caseIndex: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) :
    Function2<Any?, Any?, Any?> {

    /** Always builds the restart lambda of case 13; [ignored] is not used. */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(13, 0)

    /**
     * Arguments are cast with `as` inside each case, so a caller passing the wrong type for the
     * chosen caseIndex gets a ClassCastException rather than a null result; the rendering cases
     * return Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = first as v0.r
                val changed = second as Int
                // N gets the low bit of changed and whether its low two bits differ from 2; for
                // example changed = 2 passes (0, false), while changed = 3 passes (1, true).
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.editor_name, composer), null, 0L, 0L, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    // Q is reached only when N returned false, so each rendering case makes either
                    // its drawing call or this call, never both.
                    composer.Q()
                }
                Unit
            }

            1 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.editor_default_name, composer), null, 0L, 0L,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            2 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Unlike the text cases, this draws with s0.r.a.a and takes its colour from
                    // the dragHandleColor of appColors.
                    s0.r.a.a(null, 0.0f, 0.0f, null, appColors(composer).dragHandleColor, composer, 196608, 15)
                } else {
                    composer.Q()
                }
                Unit
            }

            3 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.sheet_label, composer), null, 0L, 0L, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            4 -> {
                val position = second as y1_2
                // Ignores the first argument; it passes d0 the value of position.a.h() and true
                // only when position.f holds q.u0_2.Vertical.
                a.a_2.d0(position.a.h(), (position.f.value as q.u0_2) == q.u0_2.Vertical)
            }

            5 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Passes 0 as the first argument, whereas case 13 passes v0.b_2.z(1) and draws
                    // without checking N.
                    EmptyState(0, composer)
                } else {
                    composer.Q()
                }
                Unit
            }

            6 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.home_menu_duplicate, composer), null, 0L, 0L,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            7 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Vector is built once and cached
                    var icon = kotlinx.serialization.encoding.a_2.c
                    if (icon == null) {
                        // The builder is named Rounded.ContentCopy with 24 by 24 sizes, and the
                        // path commands below are in those units.
                        val builder = u1.e_2("Rounded.ContentCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = u1.g0_2.a
                        val fill = o1.k0_2(o1.r.b_3)
                        val path = a2.z_2(26)
                        path.x(15.0f, 20.0f)
                        path.s(5.0f)
                        path.H(7.0f)
                        path.l(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.t(0.0f)
                        path.k(3.45f, 6.0f, 3.0f, 6.45f, 3.0f, 7.0f)
                        path.I(13.0f)
                        path.l(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.t(10.0f)
                        path.l(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.I(0.0f)
                        path.k(16.0f, 20.45f, 15.55f, 20.0f, 15.0f, 20.0f)
                        path.i()
                        path.x(20.0f, 16.0f)
                        path.H(4.0f)
                        path.l(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.s(9.0f)
                        path.k(7.9f, 2.0f, 7.0f, 2.9f, 7.0f, 4.0f)
                        path.I(12.0f)
                        path.l(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.t(9.0f)
                        path.k(19.1f, 18.0f, 20.0f, 17.1f, 20.0f, 16.0f)
                        path.i()
                        path.x(18.0f, 16.0f)
                        path.s(9.0f)
                        path.H(4.0f)
                        path.t(9.0f)
                        path.H(16.0f)
                        path.i()
                        // The commands gathered in path.e are added to the builder with the fill,
                        // and b() produces the icon. Storing it in a_2.c means later calls skip
                        // this whole block and reuse the same object.
                        u1.e_2.a(builder, path.e as ArrayList<*>, fill)
                        icon = builder.b()
                        kotlinx.serialization.encoding.a_2.c = icon
                    }
                    // Uses the same trailing arguments 48 and 12 as case 9; only the icon differs.
                    s0.t0_2.b(icon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.Q()
                }
                Unit
            }

            8 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.home_menu_export, composer), null, 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            9 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    s0.t0_2.b(k4.a_2.A(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.Q()
                }
                Unit
            }

            10 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The third argument reads field w of the s0.z_2 returned by
                    // composer.j(s0.b0_2.a). Case 11 passes that same value to its icon call, so
                    // the delete label and its icon share one colour.
                    d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.action_delete, composer), null,
                        (composer.j(s0.b0_2.a) as s0.z_2).w, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131066
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            11 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    s0.t0_2.b(k4.a_2.z(), null, null, (composer.j(s0.b0_2.a) as s0.z_2).w, composer, 48, 4)
                } else {
                    composer.Q()
                }
                Unit
            }

            12 -> {
                val composer = first as v0.r
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val title = kotlinx.serialization.encoding.a_2.n0(R.string.home_templates_title, composer)
                    val style = s0.v0_2.b(composer).h
                    val color = appColors(composer).titleColor
                    val modifier = androidx.compose.foundation.layout.b_2.j(h1.o_2.a, 0.0f, 8f, 0.0f, 0.0f, 13)
                    // If K() returns the v0.n_2.a object, a new a0.a_2(16) is made and handed to
                    // f0. Any other value returned by K() is reused as is and passed into o2.m_2.a
                    // with the padded modifier.
                    var semantics = composer.K()
                    if (semantics === v0.n_2.a) {
                        semantics = a0.a_2(16)
                        composer.f0(semantics)
                    }
                    d4_2.b(
                        title, o2.m_2.a(modifier, false, semantics as Function1<Any?, Unit>), color, 0L, 0L, null, 0L,
                        0, false, 0, 0, style, composer, 0, 0, 65528
                    )
                } else {
                    composer.Q()
                }
                Unit
            }

            13 -> {
                // This is the case the one-argument constructor selects. It skips the N check, so
                // it draws on every call and never reads the second argument.
                val composer = first as v0.r
                EmptyState(v0.b_2.z(1), composer)
                Unit
            }

            14 -> {
                val holder = second as e1.e_2
                // savedStates is both updated and returned. keys, values and metadata are parallel
                // storage where slot s of group g sits at index g * 8 + s.
                val savedStates = holder.d
                val registries = holder.e
                val keys = registries.b
                val values = registries.c
                val metadata = registries.a
                // Example: metadata of size 3 gives lastGroup 1, so groups 0 and 1 are walked. A
                // size below 2 gives a negative value and the walk is skipped.
                val lastGroup = metadata.size - 2
                // Walk the hash map's control words; a byte below 0x80 marks a filled slot
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var control = metadata[group]
                        // A group whose word fails this mask test is passed over without reading
                        // its slots, but the loop still advances to the next group.
                        if (((control.inv() shl 7) and control and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For group < lastGroup the difference is negative, its inverse is
                            // non-negative and ushr 31 gives 0, so 8 slots are read. At group ==
                            // lastGroup the inverse is -1, ushr 31 gives 1, so 7 slots are read.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((control and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    // A value whose d() map is empty has its key removed from
                                    // savedStates, so stale entries disappear instead of being
                                    // stored as empty maps.
                                    val map = (values[index] as e1.f_2).d()
                                    if (map.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, map)
                                    }
                                }
                                // Shifting right by 8 brings the next slot's byte into the low
                                // bits tested above.
                                control = control shr 8
                            }
                            // slotCount is only 7 at the last group, so this break ends the walk
                            // there.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Returns null instead of an empty map when nothing remains to save.
                if (!savedStates.isEmpty()) savedStates else null
            }

            15 -> second

            16 -> first as Boolean

            17 -> (first as l5.h_2).u(second as l5.f_2)

            18 -> (first as l5.h_2).u(second as l5.f_2)

            19 -> {
                // Builds a Bundle from controller fields and returns null when every section below
                // is empty and controller.e is false.
                val controller = second as i4.a0_2
                val impl = controller.b
                val backStackStates = impl.m
                val backQueue = impl.f
                val backStackMap = impl.l
                val navigatorNames = ArrayList<String>()
                val navigatorState = k5.b_2.f()
                for (entry in i5.y_2.Z(impl.s.a).entries) {
                    entry.key as String
                    entry.value as i4.h0_2
                }
                // state is created only by the first section that has data, which is why each
                // later section repeats the null check.
                var state: Bundle? = null
                if (!navigatorNames.isEmpty()) {
                    state = k5.b_2.f()
                    kotlinx.serialization.encoding.a_2.l0(
                        navigatorState,
                        "android-support-nav:controller:navigatorState:names", navigatorNames
                    )
                    kotlinx.serialization.encoding.a_2.j0(
                        state, "android-support-nav:controller:navigatorState",
                        navigatorState
                    )
                }
                if (!backQueue.isEmpty()) {
                    if (state == null) {
                        state = k5.b_2.f()
                    }
                    val backStack = ArrayList<Bundle>()
                    for (entry in backQueue) {
                        // Each back-queue entry is stored as its own Bundle holding its id,
                        // destination id, arguments and a saved state filled by stateHolder.h.u.
                        val destinationId = entry.e.e.a
                        val id = entry.i
                        val stateHolder = entry.k
                        var args = stateHolder.a()
                        val savedState = k5.b_2.f()
                        stateHolder.h.u(savedState)
                        val entryState = k5.b_2.f()
                        kotlinx.serialization.encoding.a_2.k0(entryState, "nav-entry-state:id", id)
                        entryState.putInt("nav-entry-state:destination-id", destinationId)
                        // Missing arguments are stored as an empty Bundle, so readers always find
                        // the args key.
                        if (args == null) {
                            args = k5.b_2.f()
                        }
                        kotlinx.serialization.encoding.a_2.j0(entryState, "nav-entry-state:args", args)
                        kotlinx.serialization.encoding.a_2.j0(entryState, "nav-entry-state:saved-state", savedState)
                        backStack.add(entryState)
                    }
                    state.putParcelableArrayList("android-support-nav:controller:backStack", backStack)
                }
                if (!backStackMap.isEmpty()) {
                    if (state == null) {
                        state = k5.b_2.f()
                    }
                    // destinationIds and backStackIds are filled in the same order through one
                    // shared index, so position i of each array refers to the same map entry.
                    val destinationIds = IntArray(backStackMap.size)
                    val backStackIds = ArrayList<String>()
                    var index = 0
                    for (entry in backStackMap.entries) {
                        val destinationId = (entry.key as Number).toInt()
                        val backStackId = entry.value as String?
                        destinationIds[index] = destinationId
                        // A null back-stack id is written as an empty string so the list keeps one
                        // item per destination id.
                        backStackIds.add(backStackId ?: "")
                        index++
                    }
                    state.putIntArray("android-support-nav:controller:backStackDestIds", destinationIds)
                    kotlinx.serialization.encoding.a_2.l0(
                        state, "android-support-nav:controller:backStackIds",
                        backStackIds
                    )
                }
                if (!backStackStates.isEmpty()) {
                    if (state == null) {
                        state = k5.b_2.f()
                    }
                    val backStackStateIds = ArrayList<String>()
                    for (entry in backStackStates.entries) {
                        val id = entry.key as String
                        val states = entry.value as i5.j_2<*>
                        backStackStateIds.add(id)
                        val stateBundles = ArrayList<Bundle>()
                        for (item in states) {
                            val saved = (item as i4.k_2).a
                            val entryState = k5.b_2.f()
                            kotlinx.serialization.encoding.a_2.k0(entryState, "nav-entry-state:id", saved.a)
                            entryState.putInt("nav-entry-state:destination-id", saved.b)
                            var args = saved.c
                            if (args == null) {
                                args = k5.b_2.f()
                            }
                            kotlinx.serialization.encoding.a_2.j0(entryState, "nav-entry-state:args", args)
                            kotlinx.serialization.encoding.a_2.j0(entryState, "nav-entry-state:saved-state", saved.d)
                            stateBundles.add(entryState)
                        }
                        // Each saved stack gets its own key ending in its id. The list of ids is
                        // written after the loop so a reader can rebuild these keys.
                        val key = "android-support-nav:controller:backStackStates:$id"
                        state.putParcelableArrayList(key, stateBundles)
                    }
                    kotlinx.serialization.encoding.a_2.l0(
                        state, "android-support-nav:controller:backStackStates",
                        backStackStateIds
                    )
                }
                // The flag is written only when true; a missing key therefore stands for false.
                if (controller.e) {
                    if (state == null) {
                        state = k5.b_2.f()
                    }
                    state.putBoolean("android-support-nav:controller:deepLinkHandled", controller.e)
                }
                state
            }

            // Counts by adding one to the accumulator; the first argument must already be an Int.
            20 -> (first as Int) + 1

            21 -> {
                val element = second as l5.f_2
                if (element is f6.m1_2) {
                    val count = (first as? Int) ?: 1
                    // Example: with first null and an f6.m1_2 element, count is 1 and 2 is
                    // returned; with first 0 the element itself is returned. Elements of other
                    // types pass the accumulator through unchanged.
                    if (count == 0) element else count + 1
                } else {
                    first
                }
            }

            22 -> {
                val found = first as f6.m1_2?
                val element = second as l5.f_2
                // Keeps the first f6.m1_2 found; once found is non-null, later elements are
                // ignored.
                found ?: (element as? f6.m1_2)
            }

            23 -> first as k6.w_2

            24 -> {
                val acc = first as String
                val element = second as l5.f_2
                // Example: "" with element A gives "A", then "A" with B gives "A, B".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }

            25 -> {
                val acc = first as l5.h_2
                val element = second as l5.f_2
                var result: l5.h_2 = element
                // The element's key is removed from the accumulator first, so a duplicate key is
                // replaced by the new element. If nothing remains, the element alone is the
                // result.
                val remaining = acc.g(element.key)
                val empty = l5.i_2.d
                if (remaining !== empty) {
                    // Keep the continuation interceptor last
                    val interceptorKey = l5.d_2.d
                    val interceptor = remaining.n(interceptorKey) as l5.e_2?
                    if (interceptor == null) {
                        result = l5.b_2(element, remaining)
                    } else {
                        val left = remaining.g(interceptorKey)
                        result = if (left === empty) {
                            l5.b_2(interceptor, result)
                        } else {
                            l5.b_2(interceptor, l5.b_2(element, left))
                        }
                    }
                }
                result
            }

            // Ignores the first argument and returns a.h() of the o.h1_2 passed second.
            26 -> (second as o.h1_2).a.h()

            27 -> {
                val scope = first as e1.b_2
                val value = second as r2.g_2
                // Converts value.d through r2.b0_2.a using the scope from the first argument, then
                // passes the result to a.a_2.E together with value.e.
                a.a_2.E(value.e, r2.b0_2.a(value.d, r2.b0_2.a, scope))
            }

            // Returns field a of the c3.l_2 passed second, ignoring the first argument.
            28 -> (second as c3.l_2).a

            else -> {
                // Reached for caseIndex values outside 0 to 28; it passes the transform's a and
                // b_3 fields to a.a_2.E.
                val transform = second as c3.p_2
                a.a_2.E(transform.a, transform.b_3)
            }
        }
    }
}
