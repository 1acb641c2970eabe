/*
 * PermissionsSectionContent renders the permissions section in two stages, picked by variant.
 * Variant 0 draws a SettingsSection titled with the short permissions string. It passes, as that
 * section's content, a new PermissionsSectionContent with variant 1 that carries the same list and
 * callback. That inner instance draws the description text in the secondary text colour, then one
 * PermissionRow per list entry. Each row gets its own remembered click lambda. Both stages end by
 * returning z_2.a.
 */
package app.settings.ui

import app.ui.CallbackLambda
import fr.tellezo.ding.R
import ui.colors.ExtendedColorsLocal
import h5.z_2
import r2.l0_2
import s0.d4_2
import s0.v0_2
import w5.SettingsComponents
import app.run.PermissionState

/**
 * Variant 0 is the permissions section shell. Any other value is its body: a description followed
 * by one row per permission.
 */
class PermissionsSectionContent(
    permissions: List<*>,
    onPermissionClick: u5.c_2<*, *>,
    variant: Int,
) : u5.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Only 0 selects the shell branch. 1, or any other value, draws the body.
     */
    @JvmField val variant: Int = variant
    @JvmField val permissions: List<*> = permissions
    @JvmField val onPermissionClick: u5.c_2<*, *> = onPermissionClick

    /**
     * Each branch casts the untyped arguments itself: the scope to w.c_2 for the shell or u.t_2
     * for the body, the composer to v0.r and the flags to Int. An argument of another type throws
     * ClassCastException.
     */
    override fun a(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val itemScope = scopeArg as w.c_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                // The check gets bit 1 of changed, and whether bits 0x11 differ from 16. When it
                // returns false, the branch only calls Q and draws nothing.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The body is wrapped by d1.l_2.d under the fixed key -116716475, and 48 goes
                    // in as the flags argument.
                    SettingsComponents.SettingsSection(
                        kotlinx.serialization.encoding.a_2.n0(R.string.settings_permissions_short, composer),
                        d1.l_2.d(-116716475, PermissionsSectionContent(permissions, onPermissionClick, 1), composer),
                        composer,
                        48,
                    )
                } else {
                    // Nothing else is emitted on this path.
                    composer.Q()
                }
                return z_2.a
            }

            else -> {
                val sectionScope = scopeArg as u.t_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The description string and its style are read on every pass that is not
                    // skipped.
                    val description = kotlinx.serialization.encoding.a_2.n0(R.string.settings_permissions_desc, composer)
                    // The style is field k of the object v0_2.b returns for this composer.
                    val descriptionStyle: l0_2 = v0_2.b(composer).k
                    // Only text, colour and style are set here. The other arguments are zero,
                    // null, false or 0 defaults, and 65530 is passed as the last flag argument.
                    d4_2.b(
                        description,
                        null,
                        ExtendedColorsLocal.current(composer).secondaryText,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        descriptionStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // With an empty list only the description is shown. Every item must be a
                    // PermissionState, or the cast throws.
                    for (item in permissions) {
                        val permission = item as PermissionState
                        // Each row remembers its own click lambda, bound to that permission. The
                        // lambda is recreated when the callback or the permission changes.
                        val invalid = composer.f(onPermissionClick) or composer.f(permission)
                        // K returns the value stored in this slot by an earlier composition.
                        var callback = composer.K()
                        // For example, if neither the callback nor the permission changed and the
                        // slot does not hold v0.n_2.a, the stored lambda is reused as is.
                        if (invalid || callback == v0.n_2.a) {
                            // CallbackLambda is built with the tag 8, and f0 stores it for the
                            // next pass.
                            callback = CallbackLambda(8, onPermissionClick, permission)
                            composer.f0(callback)
                        }
                        // The row receives the remembered lambda, cast to u5.a_2.
                        SettingsComponents.PermissionRow(permission, callback as u5.a_2<*>, composer, 0)
                    }
                } else {
                    composer.Q()
                }
                return z_2.a
            }
        }
    }
}
