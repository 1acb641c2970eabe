/*
 * Routes one argument to a settings update chosen by case. Cases 0 to 4 cast d to
 * EditorActionsHolder and pass a new update object, built from it and the value, to f6.y_2.r. Any
 * other case passes the value to b on d cast as x0.b_2.
 */
package app.settings.ui

import androidx.lifecycle.c0_2
import androidx.lifecycle.m0_2
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.data.ThemeMode
import h5.z_2

/** Bound references to the settings view model's update methods, selected by [case]. */
class SettingsFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    case: Int,
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), u5.c_2<Any?, Any?> {
    @JvmField val case: Int = case

    /**
     * Each case casts arg to the type it expects, so a mismatched value throws ClassCastException
     * before any update starts. The tag given to BooleanSettingUpdate is not the case number: case
     * 1 passes 0, case 2 passes 2 and case 4 passes 1. The ThemeMode and EditorInputMode cases use
     * c0_2 with tags 5 and 4.
     */
    override fun c(arg: Any?): Any? {
        when (case) {
            0 -> {
                val mode = arg as ThemeMode
                val viewModel = d as EditorActionsHolder
                f6.y_2.r(m0_2.g(viewModel), null, c0_2(viewModel, mode, null, 5), 3)
                return z_2.a
            }

            1 -> {
                val enabled = arg as Boolean
                val viewModel = d as EditorActionsHolder
                f6.y_2.r(m0_2.g(viewModel), null, BooleanSettingUpdate(viewModel, enabled, null, 0), 3)
                return z_2.a
            }

            2 -> {
                val enabled = arg as Boolean
                val viewModel = d as EditorActionsHolder
                f6.y_2.r(m0_2.g(viewModel), null, BooleanSettingUpdate(viewModel, enabled, null, 2), 3)
                return z_2.a
            }

            3 -> {
                val mode = arg as EditorInputMode
                val viewModel = d as EditorActionsHolder
                f6.y_2.r(m0_2.g(viewModel), null, c0_2(viewModel, mode, null, 4), 3)
                return z_2.a
            }

            4 -> {
                val enabled = arg as Boolean
                val viewModel = d as EditorActionsHolder
                f6.y_2.r(m0_2.g(viewModel), null, BooleanSettingUpdate(viewModel, enabled, null, 1), 3)
                return z_2.a
            }

            else -> {
                val value = arg as n2.h_2
                (d as x0.b_2).b(value)
                return z_2.a
            }
        }
    }
}
