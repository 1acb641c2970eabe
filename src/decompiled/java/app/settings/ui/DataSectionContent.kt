/*
 * Renders a settings data section with two option buttons, one wired to onExport and one to
 * onImport, using a single class whose variant field picks the branch. Variant 0 emits the section
 * titled by R.string.settings_data. Its content is a fresh instance of the same class with variant
 * 1, so both callbacks pass unchanged into the inner instance. Any other variant emits a layout
 * node holding the export button followed by the import button. The import icon is built on first
 * use and kept in a static field that later calls read back.
 */
package app.settings.ui

import app.ui.OptionComponents
import fr.tellezo.ding.R
import h5.z_2
import o1.k0_2
import u.f1_2
import u.g1_2
import u.h1_2
import app.vector.path.g0_2
import v0.m1_2
import w5.SettingsComponents
import java.util.ArrayList

/**
 * Both callbacks are only stored and handed on to the buttons; the class never calls them itself.
 */
class DataSectionContent(
    onExport: u5.a_2<*>,
    onImport: u5.a_2<*>,
    variant: Int,
) : u5.f_2<Any?, Any?, Any?, Any?> {
    /**
     * 0 selects the section wrapper; every other value, including negatives, selects the button
     * list.
     */
    @JvmField val variant: Int = variant
    @JvmField val onExport: u5.a_2<*> = onExport
    @JvmField val onImport: u5.a_2<*> = onImport

    override fun a(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val itemScope = scopeArg as w.c_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                // Worked bits: changed 17 gives 17 and 0x11 = 17, so the second argument is true;
                // changed 16 gives 16 and 0x11 = 16, so it is false. When composer.N returns false
                // the branch goes to composer.Q() and none of the section is emitted here.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The inner instance gets variant 1, so when it runs it takes the else branch
                    // below; giving it variant 0 would make it emit this same section again inside
                    // itself.
                    SettingsComponents.SettingsSection(
                        kotlinx.serialization.encoding.a_2.n0(R.string.settings_data, composer),
                        d1.l_2.d(-1148177692, DataSectionContent(onExport, onImport, 1), composer),
                        composer,
                        48,
                    )
                } else {
                    composer.Q()
                }
                return z_2.a
            }

            else -> {
                val sectionScope = scopeArg as u.t_2
                val composer = composerArg as v0.r
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val spacing: u.h_2 = u.j_2.g(8f)
                    val modifier: h1.r = androidx.compose.foundation.layout.c_2.c(h1.o_2.a, 1.0f)
                    val columnPolicy: g1_2 = f1_2.a(spacing, h1.c_2.m, composer, 6)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap: m1_2 = composer.l()
                    val materialized: h1.r = h1.a_2.c(modifier, composer)
                    val constructor: g2.h_2 = g2.i_2.b
                    // Emits the layout node, creating it on first composition and reusing it afterwards.
                    composer.Y()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.i0()
                    }
                    v0.b_2.w(columnPolicy, g2.i_2.f, composer)
                    v0.b_2.w(localMap, g2.i_2.e, composer)
                    val setCompositeKeyHash: g2.g_2 = g2.i_2.g
                    // The hash setter runs only when composer.S is true or composer.K() returns a
                    // value not equal to compositeKeyHash, so an unchanged hash is not written
                    // again.
                    if (composer.S || !kotlin.jvm.internal.l_2.a(composer.K(), compositeKeyHash)) {
                        b.b_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    v0.b_2.w(materialized, g2.i_2.d, composer)
                    val exportLabel = kotlinx.serialization.encoding.a_2.n0(R.string.settings_export_all, composer)
                    val exportModifier: h1.r = h1_2.a()
                    val exportIcon: u1.f_2 = k4.a_2.A()
                    OptionComponents.OptionButton(
                        exportLabel,
                        onExport,
                        exportModifier,
                        exportIcon,
                        0L,
                        0L,
                        null,
                        composer,
                        0,
                        112,
                    )
                    val importLabel = kotlinx.serialization.encoding.a_2.n0(R.string.settings_import, composer)
                    val importModifier: h1.r = h1_2.a()
                    // Reads the shared cached icon; null means no call in this process has built
                    // it yet.
                    var importIcon: u1.f_2? = kotlinx.serialization.encoding.a_2.e
                    // The import icon is built once and cached.
                    if (importIcon == null) {
                        // The builder is named "Rounded.FileDownload" and given 24f for each of
                        // its four size arguments; the path commands that follow use fixed
                        // coordinates.
                        val builder = u1.e_2("Rounded.FileDownload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = g0_2.a
                        val fill = k0_2(o1.r.b_3)
                        val path = a2.z_2(26)
                        path.x(16.59f, 9.0f)
                        path.s(15.0f)
                        path.H(4.0f)
                        path.l(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.t(-4.0f)
                        path.k(9.45f, 3.0f, 9.0f, 3.45f, 9.0f, 4.0f)
                        path.I(5.0f)
                        path.s(7.41f)
                        path.l(-0.89f, 0.0f, -1.34f, 1.08f, -0.71f, 1.71f)
                        path.w(4.59f, 4.59f)
                        path.l(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        path.w(4.59f, -4.59f)
                        path.k(17.92f, 10.08f, 17.48f, 9.0f, 16.59f, 9.0f)
                        path.i()
                        path.x(5.0f, 19.0f)
                        path.l(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.t(12.0f)
                        path.l(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.C(-0.45f, -1.0f, -1.0f, -1.0f)
                        path.s(6.0f)
                        path.k(5.45f, 18.0f, 5.0f, 18.45f, 5.0f, 19.0f)
                        path.i()
                        // Adds the finished path's command list with the fill color to the builder
                        // before builder.b() is called for the icon value.
                        u1.e_2.a(builder, path.e as ArrayList<*>, fill)
                        importIcon = builder.b()
                        // Storing the icon here means later compositions skip the whole path
                        // build; nothing in this code clears the field again.
                        kotlinx.serialization.encoding.a_2.e = importIcon
                    }
                    // Emitted after the export button with the same trailing arguments, but with
                    // the cached icon and onImport.
                    OptionComponents.OptionButton(
                        importLabel,
                        onImport,
                        importModifier,
                        importIcon,
                        0L,
                        0L,
                        null,
                        composer,
                        0,
                        112,
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
                // Both branches return z_2.a whatever was emitted.
                return z_2.a
            }
        }
    }
}
