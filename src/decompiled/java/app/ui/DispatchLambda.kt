/*
 * DispatchLambda picks one of six bodies by kind and casts the captured arg1 and arg2 to the types
 * that body needs. Kind 0 builds a PendingJob from the container's two repositories and a program
 * id. Kinds 1 and 2 handle key events and return whether they were consumed. Kind 3 applies a
 * function to a list entry chosen by index. Kind 4 builds a binding with a fresh id from a shared
 * counter. Any other kind removes a listener from a locked list. If kind does not match the
 * captured values, the casts throw ClassCastException when c runs.
 */
package app.ui

import android.view.InputDevice
import android.view.KeyEvent
import app.di.AppContainer
import app.support.SwitchFunction

// Several small lambda bodies merged into one class; [kind] selects the body that runs.
class DispatchLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : u5.c_2 {

    /**
     * The type of input depends on kind: a key-event wrapper for kinds 1 and 2, a Number index for
     * 3 and a scope holder for 4. Kind 0 and the else branch ignore it.
     */
    override fun c(input: Any?): Any? = when (kind) {
        0 -> {
            val container = arg1 as AppContainer
            val repo = container.repository
            val settings = container.repository2
            val programId = arg2 as String
            PendingJob(programId, repo, settings)
        }
        1 -> {
            val state = arg1 as c0.y0_2
            val keyEvent = (input as y1.b_2).a
            val focusController = arg2 as n0.p0

            // This returns true only when the state is Selection, the key is BACK and D returns 1,
            // and only then is g(null) called. Every other combination returns false.
            if (state.a() == c0.n0_2.Selection && keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                if (y1.c_2.D(keyEvent) == 1) {
                    focusController.g(null)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        2 -> {
            val dpadHandler = arg1 as m1.i_2
            val keyEvent = (input as y1.b_2).a
            val focusState = arg2 as c0.y0_2

            val device = keyEvent.device
            // Only events from a non-virtual device that supports SOURCE_DPAD, whose source is not
            // exactly SOURCE_KEYBOARD and for which D returns 2 are matched here. All others
            // return false.
            if (device != null &&
                        device.supportsSource(InputDevice.SOURCE_DPAD) &&
                        !device.isVirtual &&
                        y1.c_2.D(keyEvent) == 2 &&
                        keyEvent.source != InputDevice.SOURCE_KEYBOARD
            ) {
                // The first matching key code wins. Each direction passes its own constant to f,
                // and f's result is returned. CENTER calls b() when focusState.c is non-null and
                // returns true even when it is null.
                when {
                    c0.v0_2.i(KeyEvent.KEYCODE_DPAD_UP, keyEvent) -> (dpadHandler as m1.k_2).f(TARGET_UP)
                    c0.v0_2.i(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent) -> (dpadHandler as m1.k_2).f(TARGET_DOWN)
                    c0.v0_2.i(KeyEvent.KEYCODE_DPAD_LEFT, keyEvent) -> (dpadHandler as m1.k_2).f(TARGET_LEFT)
                    c0.v0_2.i(KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent) -> (dpadHandler as m1.k_2).f(TARGET_RIGHT)
                    c0.v0_2.i(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent) -> {
                        (focusState.c as h2.v1_2?)?.b()
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
        3 -> {
            val switchFn = arg1 as SwitchFunction
            val entries = arg2 as List<Any>
            // The Number is truncated to Int and used as the index, so 2.9 selects entries[2]. An
            // index out of range throws IndexOutOfBoundsException.
            switchFn.invoke(entries[(input as Number).toInt()])
        }
        4 -> {
            val scopeHolder = input as f1.m_2
            // The counter is read and incremented under the lock on f1.o_2.c, so concurrent
            // callers get distinct ids. If the counter holds 7, this call uses 7 and leaves 8.
            val bindingId = synchronized(f1.o_2.c) {
                val id = f1.o_2.e
                f1.o_2.e = id + 1
                id
            }
            val setter = arg1 as u5.c_2
            val onCleared = arg2 as u5.c_2
            f1.c_2(
                bindingId,
                scopeHolder,
                setter,
                onCleared
            )
        }
        else -> {
            val derivedState = arg1 as v0.r0_2
            val listener = arg2 as f6.g_2
            // The removal happens under derivedState.b's lock. Removing a listener that is not in
            // the list leaves the list unchanged, and h5.z_2.a is returned either way.
            synchronized(derivedState.b) {
                (derivedState.c as ArrayList<Any?>).remove(listener)
            }
            h5.z_2.a
        }
    }

    companion object {
        private const val TARGET_UP = 0x05
        private const val TARGET_DOWN = 0x06
        private const val TARGET_LEFT = 0x03
        private const val TARGET_RIGHT = 0x04
    }
}
