/*
 * Lays out the settings screen body inside the padding it receives, as a box node that holds a
 * list. The list's content is a SettingsListContent built from the stored settings, callbacks,
 * permissions and version name. That content is cached through the composer and rebuilt only when
 * one of those inputs is reported changed or nothing is cached yet. horizontalPadding goes into
 * the list's content padding and Dimens.sectionSpacing into its spacing.
 */
package app.settings.ui

import androidx.compose.foundation.layout.FillElement
import c0.c2_2
import e2.p0
import fr.tellezo.ding.data.AppSettings
import ui.colors.Dimens
import h5.z_2
import u.a1_2
import u.y0_2
import v0.m1_2

class SettingsScreenBody(
    horizontalPadding: Float,
    settings: AppSettings,
    onThemeModeChanged: u5.c_2<*, *>,
    onDynamicColorChanged: u5.c_2<*, *>,
    onEditorModeChanged: u5.c_2<*, *>,
    onAutoSaveChanged: u5.c_2<*, *>,
    onNotificationsChanged: u5.c_2<*, *>,
    permissions: List<*>,
    onPermissionClick: u5.c_2<*, *>,
    onExport: u5.a_2<*>,
    onImport: u5.a_2<*>,
    versionName: String,
) : u5.f_2<Any?, Any?, Any?, Any?> {
    @JvmField val horizontalPadding: Float = horizontalPadding
    @JvmField val settings: AppSettings = settings
    @JvmField val onThemeModeChanged: u5.c_2<*, *> = onThemeModeChanged
    @JvmField val onDynamicColorChanged: u5.c_2<*, *> = onDynamicColorChanged
    @JvmField val onEditorModeChanged: u5.c_2<*, *> = onEditorModeChanged
    @JvmField val onAutoSaveChanged: u5.c_2<*, *> = onAutoSaveChanged
    @JvmField val onNotificationsChanged: u5.c_2<*, *> = onNotificationsChanged
    @JvmField val permissions: List<*> = permissions
    @JvmField val onPermissionClick: u5.c_2<*, *> = onPermissionClick
    @JvmField val onExport: u5.a_2<*> = onExport
    @JvmField val onImport: u5.a_2<*> = onImport
    @JvmField val versionName: String = versionName

    override fun a(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val padding = paddingArg as y0_2
        val composer = composerArg as v0.r
        var changed = changedArg as Int
        // When bits 6 of changed are clear, the padding's state is merged in: composer.f(padding)
        // true adds 4, false adds 2. Example: changed 0 with a changed padding becomes 4, and 4
        // and 0x13 is 0, not 18, so the body is emitted. Changed 18 already has bit 2 set, so it
        // stays 18, and 18 and 0x13 is 18, so composer.Q() runs instead.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(padding)) 4 else 2)
        }
        if (composer.N(changed and 1, (changed and 0x13) != 18)) {
            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
            val boxModifier: h1.r =
                h1.a_2.a(androidx.compose.foundation.layout.b_2.f(fill, padding), c2_2(5, padding))
            val boxPolicy: p0 = u.m_2.d(h1.c_2.e, false)
            val compositeKeyHash = composer.T.hashCode()
            val localMap: m1_2 = composer.l()
            val materialized: h1.r = h1.a_2.c(boxModifier, composer)
            val constructor: g2.h_2 = g2.i_2.b
            // Emits the layout node, creating it on first composition and reusing it afterwards.
            composer.Y()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.i0()
            }
            v0.b_2.w(boxPolicy, g2.i_2.f, composer)
            v0.b_2.w(localMap, g2.i_2.e, composer)
            val setCompositeKeyHash: g2.g_2 = g2.i_2.g
            if (composer.S || !kotlin.jvm.internal.l_2.a(composer.K(), compositeKeyHash)) {
                b.b_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            v0.b_2.w(materialized, g2.i_2.d, composer)
            val listModifier: h1.r = androidx.compose.foundation.layout.c_2.m(h1.o_2.a, 0.0f, 720f, 1).d(fill)
            // horizontalPadding fills both the first and third slots, with 8f and 32f in the
            // second and fourth.
            val contentPadding = a1_2(horizontalPadding, 8f, horizontalPadding, 32f)
            val top: u.c_2 = u.j_2.a
            val spacing: u.h_2 = u.j_2.g(Dimens.sectionSpacing)
            // Kotlin's Boolean or does not short-circuit, so every composer.f and composer.h call
            // runs on each pass, even after one has already reported a change; only permissions
            // goes through composer.h.
            val invalid =
                composer.f(settings) or
                    composer.f(onThemeModeChanged) or
                    composer.f(onDynamicColorChanged) or
                    composer.f(onEditorModeChanged) or
                    composer.f(onAutoSaveChanged) or
                    composer.f(onNotificationsChanged) or
                    composer.h(permissions) or
                    composer.f(onPermissionClick) or
                    composer.f(onExport) or
                    composer.f(onImport) or
                    composer.f(versionName)
            var content = composer.K()
            // The cached list content is reused unless an input changed or composer.K() returns
            // the sentinel v0.n_2.a, as on the first pass; the new instance is stored with
            // composer.f0 so the next pass finds it.
            if (invalid || content == v0.n_2.a) {
                // onNotificationsChanged is passed before onAutoSaveChanged here, the reverse of
                // this class's field order.
                val listContent =
                    SettingsListContent(
                        settings,
                        onThemeModeChanged,
                        onDynamicColorChanged,
                        onEditorModeChanged,
                        onNotificationsChanged,
                        onAutoSaveChanged,
                        permissions,
                        onPermissionClick,
                        onExport,
                        onImport,
                        versionName,
                    )
                composer.f0(listContent)
                content = listContent
            }
            q6.h_2.b(
                24582,
                490,
                null,
                listModifier,
                null,
                null,
                spacing,
                contentPadding,
                content as u5.c_2<*, *>,
                composer,
                null,
                false,
            )
            composer.p(true)
        } else {
            composer.Q()
        }
        return z_2.a
    }
}
