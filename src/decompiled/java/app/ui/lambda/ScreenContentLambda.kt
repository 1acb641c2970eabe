/*
 * Runs one of five bodies chosen by kind, casting the two captured values and the three call
 * arguments to the types that body expects. Kind 0 resolves a typeface for a span style and sets
 * it on a range of a Spannable. Kinds 1 to 3 emit UI: an input-mode selector wired to the editor
 * actions, a finished header with a trophy badge, title and program name, and a titled section
 * whose children come from the captured content. Any other kind handles a pointer change by
 * feeding a velocity tracker and sending a delta to the node's channel. Kind and the captured
 * values are vals, so one instance runs the same branch on every call.
 */
package app.ui.lambda

import android.graphics.Typeface
import android.text.Spannable
import app.ui.EditorActions
import app.ui.EditorUiState
import app.ui.OptionsRowKt
import app.ui.components.BadgeIconKt
import app.ui.icons.CelebrationKt
import app.ui.semantics.SemanticsLambda
import fr.tellezo.ding.R
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import ui.colors.ExtendedColorsLocal
import ui.colors.ProgramColors

/** Several lambda bodies sharing one class; [kind] selects which one runs. */
class ScreenContentLambda(val kind: Int, val first: Any?, val second: Any?) :
    (Any?, Any?, Any?) -> Any? {
    /**
     * Each branch casts without checks, so a mismatch between kind and the supplied values throws
     * ClassCastException; kinds 1 to 3 never read p1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val spannable = first as Spannable
            val closure = second as d5.c_2
            val spanStyle = p1 as r2.d0_2
            val start = p2 as Int
            val end = p3 as Int
            val fontFamily = spanStyle.f
            val weight = spanStyle.c
            // A missing weight falls back to v2.s_2.h, and a missing style or synthesis falls back
            // to 0 or 65535, so the lookup always gets four non-null values.
            val resolvedWeight = weight ?: v2.s_2.h
            val style = spanStyle.d
            val styleValue = style?.a ?: 0
            val synthesis = spanStyle.e
            val synthesisValue = synthesis?.a ?: 65535
            val intrinsics = closure.e as z2.c_2
            val result = (intrinsics.e as v2.j_2).b(fontFamily, resolvedWeight, styleValue, synthesisValue)
            val typeface: Typeface
            // A result that is not a v2.c0_2 is wrapped in a new a4.w_2 with the previous
            // intrinsics.j and stored back before its typeface is read; a v2.c0_2 result gives its
            // typeface directly and leaves intrinsics.j unchanged.
            if (result !is v2.c0_2) {
                val previous = intrinsics.j
                val tracker = a4.w_2(result, previous)
                intrinsics.j = tracker
                typeface = tracker.d as Typeface
            } else {
                typeface = result.d as Typeface
            }
            // Per Spannable.setSpan the span covers start inclusive to end exclusive.
            spannable.setSpan(u2.b_2(1, typeface), start, end, 33)
            Unit
        }
        1 -> {
            val uiState = first as EditorUiState
            val actions = second as EditorActions
            val composer = p2 as v0.r
            val changed = p3 as Int
            // The changed mask is read twice: bit 1, and whether changed and 17 differs from 16;
            // for example 16 gives false and 17 gives true. When composer.N returns false nothing
            // is emitted and composer.Q is called instead.
            if (composer.N(changed and 1, changed and 17 != 16)) {
                // The pairs are passed to OptionSelector in this order, each label resolved from
                // string resources through the composer.
                val list = listOf(
                    Pair(
                        EditorInputMode.CUMULATIVE,
                        kotlinx.serialization.encoding.a_2.n0(R.string.mode_cumulative, composer),
                    ),
                    Pair(
                        EditorInputMode.DURATION,
                        kotlinx.serialization.encoding.a_2.n0(R.string.mode_duration, composer),
                    ),
                )
                val inputMode = uiState.inputMode
                val actionsChanged = composer.h(actions)
                var onSelect = composer.K()
                // A new setInputMode reference is built and stored with composer.f0 only when
                // composer.h(actions) is true or composer.K returned v0.n_2.a; otherwise the value
                // from composer.K is passed on unchanged.
                if (actionsChanged || onSelect == v0.n_2.a) {
                    val reference = actions::setInputMode
                    composer.f0(reference)
                    onSelect = reference
                }
                // The unchecked cast holds because the stored value is the setInputMode reference
                // made in this branch.
                @Suppress("UNCHECKED_CAST")
                OptionsRowKt.OptionSelector(
                    list, inputMode, onSelect as (EditorInputMode) -> Unit, null,
                    ExtendedColorsLocal.current(composer).accentContainer, composer, 0, 8,
                )
            } else {
                composer.Q()
            }
            Unit
        }
        2 -> {
            val colors = first as ProgramColors
            val program = second as Program
            val composer = p2 as v0.r
            val changed = p3 as Int
            if (composer.N(changed and 1, changed and 17 != 16)) {
                val modifier = h1.o_2.a
                val fillModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val alignment = h1.c_2.q
                val measurePolicy = u.q_2.a(u.j_2.c, alignment, composer, 48)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = h1.a_2.c(fillModifier, composer)
                val factory = g2.i_2.b
                // When composer.S is true the node is made from factory with composer.k, else
                // composer.i0 is called; the key hash is written only when composer.S is true or
                // composer.K differs from it.
                composer.Y()
                if (composer.S) composer.k(factory) else composer.i0()
                v0.b_2.w(measurePolicy, g2.i_2.f, composer)
                v0.b_2.w(localMap, g2.i_2.e, composer)
                val setKeyHash = g2.i_2.g
                if (composer.S || composer.K() != keyHash) { b.b_2.n(keyHash, composer, keyHash, setKeyHash) }
                v0.b_2.w(materialized, g2.i_2.d, composer)
                BadgeIconKt.BadgeIcon(
                    CelebrationKt.getTrophy(), null, colors.accent, colors.accentContainer, 96, 60, composer, 1769472, 6,
                )
                u.d_2.d(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                val title = kotlinx.serialization.encoding.a_2.n0(R.string.finished_title, composer)
                val typographyLocal = s0.j4_2.a
                val titleStyle = (composer.j(typographyLocal) as s0.i4_2).e
                // SemanticsLambda(4) is created and stored only when composer.K returns v0.n_2.a;
                // otherwise the value returned is used as is.
                var semanticsBlock = composer.K()
                if (semanticsBlock == v0.n_2.a) {
                    semanticsBlock = SemanticsLambda(4)
                    composer.f0(semanticsBlock)
                }
                @Suppress("UNCHECKED_CAST")
                s0.d4_2.b(
                    title, o2.m_2.a(modifier, false, semanticsBlock as (Any?) -> Unit), 0L, 0L, 0L, c3.k_2(3),
                    0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65020,
                )
                val nameStyle = (composer.j(typographyLocal) as s0.i4_2).h
                s0.d4_2.b(
                    program.getName(), null, 0L, 0L, 0L, c3.k_2(3),
                    0L, 2, false, 2, 0, nameStyle, composer, 0, 3120, 54782,
                )
                // Pairs with composer.Y above and must come after the badge, spacer and both texts
                // so they are emitted between the two calls.
                composer.p(true)
            } else {
                composer.Q()
            }
            Unit
        }
        3 -> {
            val title = first as String
            val content = second as d1.f_2
            val composer = p2 as v0.r
            val changed = p3 as Int
            if (composer.N(changed and 1, changed and 17 != 16)) {
                val textStyle = s0.v0_2.b(composer).n
                val color = ExtendedColorsLocal.current(composer).accent
                val modifier = h1.o_2.a
                // Only the fourth padding value, 12.0, is non-zero; the title is then drawn in the
                // accent color.
                val paddedModifier = androidx.compose.foundation.layout.b_2.j(modifier, 0.0f, 0.0f, 0.0f, 12.0f, 7)
                var semanticsBlock = composer.K()
                if (semanticsBlock == v0.n_2.a) {
                    semanticsBlock = SemanticsLambda(9)
                    composer.f0(semanticsBlock)
                }
                @Suppress("UNCHECKED_CAST")
                s0.d4_2.b(
                    title, o2.m_2.a(paddedModifier, false, semanticsBlock as (Any?) -> Unit),
                    color, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65528,
                )
                val measurePolicy = u.q_2.a(u.j_2.g(16.0f), h1.c_2.p, composer, 6)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = h1.a_2.c(modifier, composer)
                val factory = g2.i_2.b
                composer.Y()
                if (composer.S) composer.k(factory) else composer.i0()
                v0.b_2.w(measurePolicy, g2.i_2.f, composer)
                v0.b_2.w(localMap, g2.i_2.e, composer)
                val setKeyHash = g2.i_2.g
                if (composer.S || composer.K() != keyHash) { b.b_2.n(keyHash, composer, keyHash, setKeyHash) }
                v0.b_2.w(materialized, g2.i_2.d, composer)
                // The captured content runs between composer.Y and composer.p(true), so its output
                // is emitted inside that pair.
                content.a(u.t_2.a, composer, 6)
                composer.p(true)
            } else {
                composer.Q()
            }
            Unit
        }
        else -> {
            val node = first as q.d0_2
            val velocityTracker = second as b2.d_2
            val change = p1 as a2.x_2
            val previousChange = p2 as a2.x_2
            val offset = p3 as n1.b_2
            // node.A is reset on every call, before the check, so it is cleared even when the
            // change is not accepted.
            node.A = 0L
            // A change for which node.u.c returns false updates nothing else: no tracker entry and
            // no delta.
            if (node.u.c(change) as Boolean) {
                if (!node.z) {
                    // node.x is created only while null, and node.z keeps f6.y_2.r from starting
                    // another q.c0_2 while it stays true.
                    if (node.x == null) node.x = h6.j_2.a(Int.MAX_VALUE, 6, null)
                    node.z = true
                    f6.y_2.r(node.v0(), null, q.c0_2(node, null), 3)
                }
                y1.c_2.h(velocityTracker, change, 0L)
                // The delta comes from previousChange.c and offset.a; the safe call skips the send
                // when node.x is null.
                val delta = n1.b_2.f(previousChange.c, offset.a)
                val channel = node.x
                channel?.r(q.o_2(delta))
            }
            Unit
        }
    }
}
