/*
 * Emits the settings top bar as a row node padded for the status bars and by the given padding.
 * The row holds an icon action wired to onBack, tinted with iconTint from ExtendedColorsLocal, and
 * then the settings title. The title uses the text style read through v0_2.b(composer) and carries
 * a weight element so it fills the width the icon leaves.
 */
package app.settings.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import c0.c2_2
import fr.tellezo.ding.R
import ui.colors.ExtendedColorsLocal
import h5.z_2
import r2.l0_2
import s0.d4_2
import s0.v0_2
import u.f1_2
import u.g1_2
import u.o1_2
import v0.m1_2
import w5.SettingsComponents
import java.util.WeakHashMap

/** Top bar row of the settings screen: back button followed by the title. */
class SettingsTopBarContent(
    @JvmField val padding: Float,
    @JvmField val onBack: u5.a_2<*>,
) : u5.e_2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as v0.r
        val changed = changedArg as Int
        // Only two bits are checked here: changed 3 gives 3 and 3 = 3, not 2, so the row is
        // emitted; changed 2 gives 2, so composer.Q() runs instead.
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            val insetsCache: WeakHashMap<*, *> = o1_2.v
            val statusBars: u.b_2 = u.c_2.e(composer).f
            // The inset padding is applied first, then the fill and then the padding argument, so
            // the status-bar insets come first in the modifier chain.
            val insetsPadding = c2_2(7, statusBars)
            val modifier: h1.r =
                androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.c_2.c(h1.a_2.a(h1.o_2.a, insetsPadding), 1.0f),
                    padding,
                    8,
                )
            val alignment: h1.i_2 = h1.c_2.n
            val rowPolicy: g1_2 = f1_2.a(u.j_2.g(12f), alignment, composer, 54)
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
            v0.b_2.w(rowPolicy, g2.i_2.f, composer)
            v0.b_2.w(localMap, g2.i_2.e, composer)
            val setCompositeKeyHash: g2.g_2 = g2.i_2.g
            if (composer.S || !kotlin.jvm.internal.l_2.a(composer.K(), compositeKeyHash)) {
                b.b_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            v0.b_2.w(materialized, g2.i_2.d, composer)
            val backIcon: u1.f_2 = k5.b_2.o()
            val backLabel = kotlinx.serialization.encoding.a_2.n0(R.string.action_back, composer)
            val tint = ExtendedColorsLocal.current(composer).iconTint
            SettingsComponents.IconAction(backIcon, backLabel, onBack, null, tint, 0L, false, 0.0f, composer, 0, 232)
            val title = kotlinx.serialization.encoding.a_2.n0(R.string.settings_title, composer)
            val titleStyle: l0_2 = v0_2.b(composer).d
            if (!(1.0f > 0.0)) {
                v.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1.0f with fill true gives the title the row's remaining width after the back
            // button.
            val element = LayoutWeightElement(1.0f, true)
            var semantics = composer.K()
            // The semantics value from e1.d_2(7) is created only when composer.K() returns the
            // sentinel v0.n_2.a and is stored with composer.f0; later passes reuse the same
            // instance.
            if (semantics == v0.n_2.a) {
                semantics = e1.d_2(7)
                composer.f0(semantics)
            }
            d4_2.b(
                title,
                o2.m_2.a(element, false, semantics as u5.c_2<*, *>),
                0L,
                0L,
                0L,
                null,
                0L,
                0,
                false,
                1,
                0,
                titleStyle,
                composer,
                0,
                3072,
                57340,
            )
            composer.p(true)
        } else {
            composer.Q()
        }
        return z_2.a
    }
}
