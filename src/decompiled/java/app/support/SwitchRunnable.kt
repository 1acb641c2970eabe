/*
 * Packs many unrelated no-argument lambdas into one class: kind picks a branch, and payload is the
 * object captured for it, cast on each invoke to the type that branch expects. Branches range from
 * single calls and field reads to draining snapshot change notifications, sending a RemoteAction's
 * PendingIntent, guarding access to a navigation entry's SavedStateHandle and fetching the input
 * method service. Each branch returns Unit, a value read from payload, a Boolean or a newly built
 * object, and kind 4 returns payload unchanged. Any kind above 28 builds a descriptor from
 * payload.
 */
package app.support

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.m0_2
import androidx.lifecycle.p_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.x0_2
import c0.y0_2
import c0.y1_2
import snapshots.v_2
import snapshots.w_2
import g2.f_2
import kotlinx.serialization.descriptors.SerialDescriptor
import m.r0_2
import o.h_2
import o.i1_2
import o.x_2
import q.l1_2
import q.p0
import q.u0_2
import s6.q0

/** No-argument function whose body, chosen by [kind], works on [payload]. */
class SwitchRunnable(@JvmField val kind: Int, @JvmField val payload: Any?) : u5.a_2 {
    override fun invoke(): Any? = when (kind) {
        0 -> run { val host = payload as a0.e_2; host.P.c(!host.O); Unit }
        1 -> run { m0_2.f(payload as x0_2) }
        2 -> run {
            val shaderBrush = payload as b3.b_2
            val sizeState = shaderBrush.f
            // When the stored size equals the fixed sentinel value or passes the e test, the
            // branch yields null; only otherwise does it return the cached value.
            if ((sizeState.value as n1.e_2).a == 9205357640488583168L || n1.e_2.e(
                    (sizeState.value as n1.e_2).a
                )
            ) null else shaderBrush.d.c
        }

        3 -> run { (payload as z4.g_2).b(); Unit }
        4 -> payload
        5 -> run { y1_2(payload as u0_2, 0f) }
        6 -> (payload as y0_2).d()
        // Throws IllegalArgumentException when no value has been stored yet, so initializer.f only
        // ever receives a non-null value.
        7 -> run { val holder = payload as e1.b_2; val initializer = holder.d; val value = holder.g; if (value == null) { throw IllegalArgumentException("Value should be initialized") }; initializer.f(holder, value) }
        // An empty bundle comes back as null, so only non-empty bundles leave this branch.
        8 -> run { val saveable = payload as e1.i_2; val bundle = k5.b_2.f(); saveable.e.u(bundle); if (bundle.isEmpty) null else bundle }
        9 -> run { val owner = payload as e5.s_2; (owner.b as y4.k_2).k(); Unit }
        10 -> run {
            val observer = payload as w_2
            // The whole drain runs again each time observer.b() returns true after a pass.
            do {
                synchronized(observer.g) {
                    // The c flag blocks re-entry on the same thread, since the monitor alone would
                    // let a callback re-enter; the finally block clears it even when a callback
                    // throws.
                    if (!observer.c) {
                        observer.c = true
                        try {
                            val scopeMaps = observer.f
                            val content = scopeMaps.d
                            val size = scopeMaps.f
                            // Each scope map is handled in order, and its changed set is scanned
                            // group by group through its metadata longs, eight slots per long.
                            for (index in 0 until size) {
                                val scopeMap = content[index] as v_2
                                val changedScopes = scopeMap.g
                                val onChanged = scopeMap.a
                                val elements = changedScopes.b
                                val metadata = changedScopes.a
                                val lastIndex = metadata.size - 2
                                if (lastIndex >= 0) {
                                    var group = 0
                                    while (true) {
                                        var slots = metadata[group]
                                        // Skip groups whose eight slots are all empty or deleted.
                                        if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                                            // Only the last group can be partial: for group <
                                            // lastIndex the expression gives 8, and for group ==
                                            // lastIndex it gives 7.
                                            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                            for (slot in 0 until slotCount) {
                                                // A control byte below 0x80 marks a full slot.
                                                if ((slots and 0xFFL) < 128L) {
                                                    onChanged.c(elements[(group shl 3) + slot])
                                                }
                                                // Shifting brings the next slot's control byte into
                                                // the low eight bits for the test above.
                                                slots = slots shr 8
                                            }
                                            // A count below 8 only happens on the last group, so
                                            // the scan ends there.
                                            if (slotCount != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastIndex) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // The changed set is cleared once its callbacks have run, so each
                                // element is reported once per pass.
                                changedScopes.b()
                            }
                        } finally {
                            observer.c = false
                        }
                    }
                }
            } while (observer.b())
            Unit
        }
        11 -> run { val session = payload as j0.e_2; session.p0() }
        12 -> run { val session = payload as j0.b_2; session.close(); Unit }
        13 -> run {
            val action = payload as RemoteAction
            val actionIntent = action.actionIntent
            // A cancelled intent is logged on every API level.
            try {
                // On API 34 and above, the intent is sent with the bundle of a basic
                // ActivityOptions passed through h0.r.f; older levels send it without options.
                if (Build.VERSION.SDK_INT >= 34) {
                    actionIntent.send(h0.r.f(ActivityOptions.makeBasic()).toBundle())
                } else {
                    actionIntent.send()
                }
            } catch (e: PendingIntent.CanceledException) {
                Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
            }
            Unit
        }
        14 -> run { val node = payload as i0.g_2; if (node.q_3) a.a_2.K(node) else f0.c_2.b }
        15 -> run {
            val entryState = (payload as i4.j_2).k
            // Access is allowed only after the entry reaches the back stack and before its
            // lifecycle is DESTROYED, and each violation throws IllegalStateException with its own
            // message.
            if (!entryState.i) throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            else if (entryState.j.c == p_2.DESTROYED) throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            else (a4.d_2.h(entryState.a_3, entryState.m.value as t0_2, 4).a(l4.b_2::class) as l4.b_2).b
        }
        16 -> run { kotlin.jvm.internal.l_2.h(payload as Array<*>) }
        // The name "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        17 -> run { ((payload as l0.k_2).b.context.getSystemService("input_method")) as InputMethodManager }
        // Passing false tells BaseInputConnection that it is not a full editor.
        18 -> run { val session = payload as l0.p_2; BaseInputConnection(session.a_3, false) }
        19 -> run { val route = payload as String; i4.s_2(route) }
        20 -> run { m.d_2.j((payload as f6.v_2).f()) }
        // Without an animation the stored duration is 0; otherwise the value read from l must be a
        // Number and is converted to Long.
        21 -> run { val runner = payload as r0_2; val animation = runner.e; runner.f = if (animation != null) (animation.l.value as Number).toLong() else 0L; Unit }
        22 -> run { val node = payload as m0.g_2; node.C = null; f_2.o(node); f_2.n(node); f_2.m(node); true }
        23 -> run { val owner = payload as n4.e_2; owner.g().a(n4.b_2(owner, 0)); Unit }
        // The optional callback runs only when O is set, and the branch returns true either way.
        24 -> run { (payload as x_2).O?.invoke(); true }
        25 -> run {
            val node = payload as i1_2
            val indication = f_2.i(node, o.y0_2.a) as o.i_2?
            node.C = indication
            // C and D are set together, and both become null when no indication is found;
            // otherwise D is built from the indication's four fields.
            node.D = if (indication != null) h_2(indication.a, indication.b_3, indication.c, indication.d) else null
            Unit
        }
        // Builds a serial descriptor under the SoundChoice class name with an empty type-parameter
        // array and the given serializer wrapped in the last argument.
        26 -> run { val serializer = payload as o6.c_2; q6.h_2.k("fr.tellezo.ding.domain.model.SoundChoice", q6.d_2.b, arrayOf<SerialDescriptor>(), o6.b_2(serializer, 0)) }
        27 -> h6.j_2.b((payload as h6.g_2).q()) as p0
        28 -> (payload as l1_2).q_3
        else -> run { val descriptor = payload as q6.g_2; q0.d(descriptor, descriptor.k) }
    }
}
