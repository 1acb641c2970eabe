/*
 * Runs one of twenty-one lambda bodies: branches 0 to 19, plus a default body for any other branch
 * value. Each body casts the captured first and second values and the invoke arguments p1 and p2
 * to the types it needs. Sixteen bodies take p1 as the v0.r composer; branches 0, 1, 2, 6, 16 and
 * 18 also read p2 as Int flags, work only when composer.N passes and call composer.Q otherwise.
 * Several bodies reuse a callback from composer.K() and store a new one through composer.f0 only
 * when an input changed. Branch 17 and the default body return the result of a layout call, and
 * every other body returns the shared unit value.
 */
package app.steps

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import app.ui.EditorActions
import app.ui.IndexedAction
import app.ui.OptionComponentsKt
import app.ui.StepDurationAction
import fr.tellezo.ding.MainActivity
import fr.tellezo.ding.R
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.ThemeMode
import fr.tellezo.ding.domain.model.Program
import ui.colors.AppShapes
import ui.colors.AppTheme
import ui.colors.ProgramColors
import v4.AppContainer
import v4.AppLocals
import java.util.Locale

/**
 * Several lambda bodies merged into one class; [branch] selects the body that [invoke] runs.
 */
class ComposeLambda(
    @JvmField val branch: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : u5.e_2 {

    constructor(flags: Int, branch: Int, first: Any?, second: Any?) : this(branch, first, second)

    /**
     * The result is the value held in unit for every branch except 17 and the default, which
     * return what panelState.a or layout.a returns. The casts are unchecked against the caller, so
     * a branch given arguments of other types fails with ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = h5.z_2.a
        when (branch) {
            0 -> {
                val stepMove = first as u.y0_2
                val panel = second as d1.f_2
                val composer = p1 as v0.r
                val flags = p2 as Int
                // The two low bits of flags feed N: bit 0 is passed as is, and the second
                // argument is false only when the low bits are exactly 2. For example, 3 gives
                // N(1, true) and 2 gives N(0, false). When N is false, the body is skipped and Q
                // is called instead.
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // The modifier, measure policy, composer.T hash, local map and materialized
                    // modifier are all computed before composer.Y(), because the calls after it
                    // use them in a fixed order.
                    val modifier = androidx.compose.foundation.layout.b_2.f(h1.o_2.a, stepMove)
                    val measurePolicy = u.q_2.a(u.j_2.c, h1.c_2.p, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = h1.a_2.c(modifier, composer)
                    val constructor = g2.i_2.b
                    // The steps up to composer.p(true) must keep this order: the k/i0 choice, the
                    // two w writes, the optional hash write, the materialized write, then panel.a.
                    // composer.k(constructor) runs only when composer.S is true, and composer.i0()
                    // runs otherwise.
                    composer.Y()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.i0()
                    }
                    v0.b_2.w(measurePolicy, g2.i_2.f, composer)
                    v0.b_2.w(localMap, g2.i_2.e, composer)
                    val setHash = g2.i_2.g
                    // The hash step runs when composer.S is true or when composer.K() differs from
                    // hashCode. For example, with S false and K equal to hashCode, b.b_2.n is
                    // skipped and only the materialized write follows.
                    if (composer.S || composer.K() != hashCode) {
                        b.b_2.n(hashCode, composer, hashCode, setHash)
                    }
                    v0.b_2.w(materialized, g2.i_2.d, composer)
                    // The panel content is emitted between the node's setup and composer.p(true),
                    // with u.t_2.a and the fixed value 6 as its other arguments.
                    panel.a(u.t_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            1 -> {
                val program = first as Program
                val actions = second as EditorActions
                val composer = p1 as v0.r
                val flags = p2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // One option item is emitted for each of these four second counts, in list
                    // order.
                    val list = listOf(5, 8, 15, 30)
                    var index = 0
                    while (index < list.size) {
                        val seconds = list[index]
                        val label = kotlinx.serialization.encoding.a_2.o0(R.string.options_seconds, arrayOf<Any?>(seconds), composer)
                        // An item is marked only when the ring seconds equal its value exactly. A
                        // ring time of 15 marks the third item alone, and a ring time of 10 marks
                        // none.
                        val selected = program.getRingSeconds() == seconds
                        // The non-short-circuit or makes composer.d(seconds) run even when
                        // composer.h(actions) is already true, so both checks run on every
                        // iteration.
                        val changed = composer.h(actions) or composer.d(seconds)
                        var callback = composer.K()
                        // The stored callback is reused unless actions or seconds changed, or K
                        // returned the v0.n_2.a marker. In either of those cases a new
                        // IndexedAction bound to this item's seconds replaces it through
                        // composer.f0.
                        if (changed || callback === v0.n_2.a) {
                            callback = IndexedAction(actions, seconds, 0)
                            composer.f0(callback)
                        }
                        // The callback cast to u5.a_2 is the item's action. The null arguments, 0L
                        // and the last two ints are passed as fixed values.
                        OptionComponentsKt.OptionItem(label, selected, callback as u5.a_2, null, null, 0L, composer, 0, 56)
                        index++
                    }
                } else {
                    composer.Q()
                }
                return unit
            }
            2 -> {
                val program = first as Program
                val colors = second as ProgramColors
                val composer = p1 as v0.r
                val flags = p2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // The icon is picked from keywords in the program name and cached once built
                    val name = program.getName().lowercase(Locale.ROOT)
                    // Matching is by substring on the lowercased name, and the fitness list is
                    // checked before the cooking list. So "Brunch" matches "run" and "Gâteau run"
                    // both get the fitness icon, while "Fourmi" matches "four" and gets the
                    // cooking icon.
                    val fitnessKeywords = listOf("sport", "entra", "fraction", "muscu", "run", "course")
                    val icon: u1.f_2
                    // Each icon has its own static cache field: k5.b_2.i here,
                    // kotlinx.serialization.encoding.a_2.j for cooking and k5.b_2.o_3 for the
                    // default. Whichever icon is needed is built only when its field is still
                    // null.
                    if (fitnessKeywords.any { name.contains(it) }) {
                        val cached = k5.b_2.i
                        if (cached != null) {
                            icon = cached
                        } else {
                            // The builder receives the icon name, and the path commands below are
                            // added to it with a single brush.
                            val builder = u1.e_2("Rounded.FitnessCenter", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                            val brush = o1.k0_2(o1.r.b_3)
                            val path = a2.z_2(26)
                            path.x(20.57F, 14.86F)
                            path.w(0.72F, -0.72F)
                            path.l(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F)
                            path.w(-0.02F, -0.02F)
                            path.l(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F)
                            path.v(17.0F, 15.57F)
                            path.v(8.43F, 7.0F)
                            path.w(2.86F, -2.86F)
                            path.l(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F)
                            path.w(-0.02F, -0.02F)
                            path.l(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F)
                            path.w(-0.72F, 0.72F)
                            path.w(-0.72F, -0.72F)
                            path.l(-0.39F, -0.39F, -1.03F, -0.39F, -1.42F, 0.0F)
                            path.v(5.57F, 4.14F)
                            path.w(-0.72F, -0.72F)
                            path.l(-0.39F, -0.39F, -1.04F, -0.39F, -1.43F, 0.0F)
                            path.l(-0.39F, 0.39F, -0.39F, 1.04F, 0.0F, 1.43F)
                            path.w(0.72F, 0.72F)
                            path.v(2.71F, 7.0F)
                            path.l(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F)
                            path.w(0.72F, 0.72F)
                            path.w(-0.72F, 0.73F)
                            path.l(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F)
                            path.w(0.02F, 0.02F)
                            path.l(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F)
                            path.v(7.0F, 8.43F)
                            path.v(15.57F, 17.0F)
                            path.w(-2.86F, 2.86F)
                            path.l(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F)
                            path.w(0.02F, 0.02F)
                            path.l(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F)
                            path.w(0.72F, -0.72F)
                            path.w(0.72F, 0.72F)
                            path.l(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F)
                            path.w(1.43F, -1.43F)
                            path.w(0.72F, 0.72F)
                            path.l(0.39F, 0.39F, 1.04F, 0.39F, 1.43F, 0.0F)
                            path.l(0.39F, -0.39F, 0.39F, -1.04F, 0.0F, -1.43F)
                            path.w(-0.72F, -0.72F)
                            path.v(21.29F, 17.0F)
                            path.l(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F)
                            path.w(-0.72F, -0.73F)
                            path.i()
                            // The path's command list is added to the builder with the brush.
                            // builder.b() then produces the icon, which is stored so that later
                            // calls take the cached branch.
                            u1.e_2.a(builder, path.e as ArrayList<*>, brush)
                            icon = builder.b()
                            k5.b_2.i = icon
                        }
                    } else {
                        // Each accented keyword is listed next to its unaccented spelling, so
                        // "rôti" and "roti" both match. Since matching uses contains, any name
                        // that includes one of these words picks this icon.
                        val cookingKeywords = listOf("cuisine", "r\u00f4ti", "roti", "four", "g\u00e2teau",
                            "gateau", "p\u00e2tes", "pates", "recette")
                        if (cookingKeywords.any { name.contains(it) }) {
                            // This cache holds only the cooking icon and is filled once, at the
                            // end of the else branch below.
                            val cached = kotlinx.serialization.encoding.a_2.j
                            if (cached != null) {
                                icon = cached
                            } else {
                                val builder = u1.e_2("Rounded.Restaurant", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                                val brush = o1.k0_2(o1.r.b_3)
                                val path = a2.z_2(26)
                                path.x(16.0F, 6.0F)
                                path.I(6.0F)
                                path.l(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                                path.t(1.0F)
                                path.I(7.0F)
                                path.l(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
                                path.C(1.0F, -0.45F, 1.0F, -1.0F)
                                path.v(21.0F, 3.13F)
                                path.l(0.0F, -0.65F, -0.61F, -1.13F, -1.24F, -0.98F)
                                path.k(17.6F, 2.68F, 16.0F, 4.51F, 16.0F, 6.0F)
                                path.i()
                                path.x(11.0F, 9.0F)
                                path.v(9.0F, 9.0F)
                                path.v(9.0F, 3.0F)
                                path.l(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
                                path.C(-1.0F, 0.45F, -1.0F, 1.0F)
                                path.I(6.0F)
                                path.v(5.0F, 9.0F)
                                path.v(5.0F, 3.0F)
                                path.l(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
                                path.C(-1.0F, 0.45F, -1.0F, 1.0F)
                                path.I(6.0F)
                                path.l(0.0F, 2.21F, 1.79F, 4.0F, 4.0F, 4.0F)
                                path.I(8.0F)
                                path.l(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
                                path.C(1.0F, -0.45F, 1.0F, -1.0F)
                                path.I(-8.0F)
                                path.l(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F)
                                path.v(13.0F, 3.0F)
                                path.l(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
                                path.C(-1.0F, 0.45F, -1.0F, 1.0F)
                                path.I(6.0F)
                                path.i()
                                u1.e_2.a(builder, path.e as ArrayList<*>, brush)
                                icon = builder.b()
                                kotlinx.serialization.encoding.a_2.j = icon
                            }
                        } else {
                            // Any name that matches neither keyword list falls through to this
                            // default icon.
                            val cached = k5.b_2.o_3
                            if (cached != null) {
                                icon = cached
                            } else {
                                val builder = u1.e_2("Rounded.Timer", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                                val black = o1.r.b_3
                                val brush = o1.k0_2(black)
                                // This icon is made of two parts. The first is a node list built
                                // directly from u1 node objects, and the second is a path. Each
                                // part is added to the builder with its own brush created from the
                                // same black color.
                                val nodes = ArrayList<Any>(32)
                                nodes.add(u1.n_2(10.0F, 3.0F))
                                nodes.add(u1.t_2(4.0F))
                                nodes.add(u1.s_2(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F))
                                nodes.add(u1.s_2(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F))
                                nodes.add(u1.t_2(-4.0F))
                                nodes.add(u1.k_2(9.45F, 1.0F, 9.0F, 1.45F, 9.0F, 2.0F))
                                nodes.add(u1.k_2(9.0F, 2.55F, 9.45F, 3.0F, 10.0F, 3.0F))
                                nodes.add(u1.j_2.c)
                                u1.e_2.a(builder, nodes, brush)
                                // The second part gets a separate brush and path, and is added to
                                // the same builder before builder.b() runs, so the icon holds both
                                // parts.
                                val dialBrush = o1.k0_2(black)
                                val path = a2.z_2(26)
                                path.x(19.03F, 7.39F)
                                path.w(0.75F, -0.75F)
                                path.l(0.38F, -0.38F, 0.39F, -1.01F, 0.0F, -1.4F)
                                path.l(0.0F, 0.0F, -0.01F, -0.01F, -0.01F, -0.01F)
                                path.l(-0.39F, -0.39F, -1.01F, -0.38F, -1.4F, 0.0F)
                                path.w(-0.75F, 0.75F)
                                path.k(16.07F, 4.74F, 14.12F, 4.0F, 12.0F, 4.0F)
                                path.l(-4.8F, 0.0F, -8.88F, 3.96F, -9.0F, 8.76F)
                                path.k(2.87F, 17.84F, 6.94F, 22.0F, 12.0F, 22.0F)
                                path.l(4.98F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F)
                                path.k(21.0F, 10.88F, 20.26F, 8.93F, 19.03F, 7.39F)
                                path.i()
                                path.x(13.0F, 13.0F)
                                path.l(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F)
                                path.C(-1.0F, -0.45F, -1.0F, -1.0F)
                                path.H(9.0F)
                                path.l(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F)
                                path.C(1.0F, 0.45F, 1.0F, 1.0F)
                                path.H(13.0F)
                                path.i()
                                u1.e_2.a(builder, path.e as ArrayList<*>, dialBrush)
                                icon = builder.b()
                                k5.b_2.o_3 = icon
                            }
                        }
                    }
                    // Whichever icon was chosen or cached is passed with the program's
                    // containerColor and contentColor to w5.a_2.e. The remaining arguments are
                    // fixed.
                    w5.a_2.e(icon, null, colors.containerColor, colors.contentColor, 0.0F, 0.0F, composer, 0, 102)
                } else {
                    composer.Q()
                }
                return unit
            }
            3 -> {
                val lifecycleOwner = first as androidx.lifecycle.u_2
                val callback = second as u5.c_2
                val composer = p1 as v0.r
                // Branches 3, 4, 5, 7, 8, 9, 10, 11, 13 and 14 do not read p2. Each forwards its
                // two captured values and the composer to one function, adding v0.b_2.z with a
                // fixed number.
                y1.c_2.c(lifecycleOwner, callback, composer, v0.b_2.z(7))
                return unit
            }
            4 -> {
                val text = first as String
                val panel = second as d1.f_2
                val composer = p1 as v0.r
                w5.a_2.p(text, panel, composer, v0.b_2.z(49))
                return unit
            }
            5 -> {
                // The captured permission object and callback go to w5.a_2.i unchanged.
                val permission = first as y4.m_2
                val callback = second as u5.a_2
                val composer = p1 as v0.r
                w5.a_2.i(permission, callback, composer, v0.b_2.z(1))
                return unit
            }
            6 -> {
                val scheme = first as s0.z_2
                val panel = second as d1.f_2
                val composer = p1 as v0.r
                val flags = p2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val typography = AppTheme.typography
                    // The color scheme is combined with the app-wide AppShapes.shapes and
                    // AppTheme.typography, and the panel is passed as the content.
                    s0.x0_2.a(scheme, AppShapes.shapes, typography, panel, composer, 432)
                } else {
                    composer.Q()
                }
                return unit
            }
            7 -> {
                val state = first as j0.b_2
                val menu = second as f0.c_2
                val composer = p1 as v0.r
                // The state and menu are forwarded as captured, with no flag check.
                h0.n_2.a(state, menu, composer, v0.b_2.z(1))
                return unit
            }
            8 -> {
                val content = first as h0.t_2
                val drawable = second as Drawable
                val composer = p1 as v0.r
                // Here the captured content object itself is called with the drawable, instead of
                // a static function.
                content.a(drawable, composer, v0.b_2.z(49))
                return unit
            }
            9 -> {
                val items = first as List<*>
                val effectKeys = second as Collection<*>
                val composer = p1 as v0.r
                // Both collections are forwarded as is, and neither is copied nor checked for
                // emptiness here.
                a.a_2.m(items, effectKeys, composer, v0.b_2.z(1))
                return unit
            }
            10 -> {
                val stream = first as e1.c_2
                val panel = second as d1.f_2
                val composer = p1 as v0.r
                w5.a_2.m(stream, panel, composer, v0.b_2.z(1))
                return unit
            }
            11 -> {
                val modifier = first as h1.r
                val panel = second as d1.f_2
                val composer = p1 as v0.r
                k4.a_2.f(modifier, panel, composer, v0.b_2.z(49))
                return unit
            }
            12 -> {
                // Text context menu: the classifier's actions when they are ready, then the basic items
                val controller = first as n0.p0
                val owner = second as f6.v_2
                val callbacks = p1 as e0.a_2
                val context = p2 as Context
                // In this branch p1 holds the menu callbacks and p2 the Context, so nothing is
                // composed and no flags are read.
                val enabled = controller.l.getValue() as Boolean
                // When controller.l() returns null, charSequence is null. Only the basic items are
                // then added, and d0.b_2.a is not called.
                val source = controller.l()
                val charSequence = source?.e
                val range = controller.v
                var rangeValue: r2.k0_2? = null
                if (range != null) {
                    // The range packs two ints in one Long: the upper 32 bits and the lower 32
                    // bits. Each is mapped through controller.b.b before r2.c0_2.b combines them.
                    // For example, a value of 0x0000000500000009 passes 5 and 9 to the mapping.
                    rangeValue = r2.k0_2(r2.c0_2.b(controller.b.b((range.a shr 32).toInt()), controller.b.b((range.a and 0xffffffffL).toInt())))
                }
                var textClassification: TextClassification? = null
                val classifier = controller.i
                // The basic menu items are built before the classification check, because every
                // path below adds them.
                val basicItems = b5.r1_2(controller, owner, context, 11)
                // The classification path needs SDK 28 or higher, text, a range and a classifier
                // all present. If any of these is missing, the else branch adds only the basic
                // items.
                if (Build.VERSION.SDK_INT >= 28 && charSequence != null && rangeValue != null && classifier != null) {
                    val handle = classifier.h
                    val pending = classifier.e
                    // A pending result is read only when pending.e() is true. It is kept only if
                    // its range equals rangeValue and its text equals charSequence, so a result
                    // computed for an older selection is dropped.
                    if (pending.e()) {
                        val result = classifier.g.getValue() as n0.f0_2?
                        if (result != null && r2.k0_2.b(rangeValue.a, result.b_3) && charSequence == result.a) {
                            textClassification = result.c
                        }
                        // pending.f(null) runs whenever pending.e() was true, even if the result
                        // was rejected, before the menu is filled.
                        pending.f(null)
                    }
                    // Without an accepted classification, the menu holds only the basic items.
                    if (textClassification == null) {
                        basicItems.c(callbacks)
                    } else {
                        // When the classification has actions, the entry for action index 0 is
                        // added before the basic items. When it has no actions, an entry with
                        // index -1 is added only if there is an icon or a non-empty label,
                        // together with an intent or a click listener.
                        if (!textClassification.getActions().isEmpty()) {
                            callbacks.a.a(f0.h_2(handle, textClassification, 0))
                        } else if ((textClassification.getIcon() != null || !TextUtils.isEmpty(textClassification.getLabel()))
                            && (textClassification.getIntent() != null || textClassification.getOnClickListener() != null)
                        ) {
                            callbacks.a.a(f0.h_2(handle, textClassification, -1))
                        }
                        // The basic items follow the first classification entry, if there is one.
                        basicItems.c(callbacks)
                        val actions = textClassification.getActions()
                        var i = 0
                        // The loop skips index 0, which was already added above. So with three
                        // actions, the entries are action 0, the basic items, then actions 1 and
                        // 2.
                        while (i < actions.size) {
                            if (i > 0) {
                                callbacks.a.a(f0.h_2(handle, textClassification, i))
                            }
                            i++
                        }
                    }
                    // d0.b_2.a receives the menu callbacks, context, enabled flag, text and packed
                    // range after all other items, whether or not a classification was found.
                    d0.b_2.a(callbacks, context, enabled, charSequence, rangeValue.a)
                } else {
                    // On the fallback path, d0.b_2.a is still called when text and range are both
                    // present.
                    basicItems.c(callbacks)
                    if (charSequence != null && rangeValue != null) {
                        d0.b_2.a(callbacks, context, enabled, charSequence, rangeValue.a)
                    }
                }
                return unit
            }
            13 -> {
                val modifier = first as h1.r
                val callback = second as u5.c_2
                val composer = p1 as v0.r
                kotlinx.serialization.encoding.a_2.E(modifier, callback, composer, v0.b_2.z(1))
                return unit
            }
            14 -> {
                val content = first as p.e_2
                val value = second as p.c_2
                val composer = p1 as v0.r
                content.a(value, composer, v0.b_2.z(1))
                return unit
            }
            15 -> {
                val state = first as kotlin.jvm.internal.s_2
                val scale = second as q.a1_2
                // Here p1 is a Float, not a composer. The change since state.d is passed to
                // scale.a, and state.d advances only by what scale.a returns. For example, with d
                // at 10 and a value of 14, the delta is 4. If scale.a returns 3, d becomes 13.
                val value = p1 as Float
                var current = state.d
                val delta = value - current
                val consumed = scale.a(delta)
                current += consumed
                state.d = current
                return unit
            }
            16 -> {
                // Applies the theme mode chosen in the settings
                val container = first as AppContainer
                val activity = second as MainActivity
                val composer = p1 as v0.r
                val flags = p2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // The settings flow is read with a fresh AppSettings() as its initial value.
                    // The theme is therefore taken from the default settings until the repository
                    // emits.
                    val settings = v0.b_2.j(container.settingsRepository.getSettings(), AppSettings(), null, composer, 0, 2)
                    val themeMode = (settings.getValue() as AppSettings).getThemeMode()
                    var darkFlag = 0

                    // Each theme case calls composer.V with its own key, and the shared
                    // composer.p(false) below follows. DARK gives a dark flag of 1 and LIGHT gives
                    // 0. Any ThemeMode other than SYSTEM, LIGHT or DARK calls p(false) and throws
                    // f6.p_2.
                    if (themeMode != ThemeMode.SYSTEM) {
                        if (themeMode != ThemeMode.LIGHT) {
                            if (themeMode == ThemeMode.DARK) {
                                composer.V(535850175)
                                darkFlag = 1
                            } else {
                                composer.V(-1922382177)
                                composer.p(false)
                                throw f6.p_2()
                            }
                        } else {
                            composer.V(535810532)
                        }
                    } else {
                        composer.V(-1922380287)
                        // For SYSTEM, the flag comes from k5.b_2.w(composer).
                        darkFlag = if (k5.b_2.w(composer)) 1 else 0
                    }
                    composer.p(false)
                    val dark = darkFlag != 0
                    // Like the other callbacks here, the t4.b_2 callback is rebuilt only when the
                    // activity or the dark flag changes, or when K returns the v0.n_2.a marker.
                    val changed = composer.h(activity) or composer.g(dark)
                    var callback = composer.K()
                    if (changed || callback === v0.n_2.a) {
                        callback = t4.b_2(activity, dark)
                        composer.f0(callback)
                    }
                    // The dark flag and its callback are passed together to v0.b_2.d, so any
                    // change in the flag reaches the callback.
                    v0.b_2.d(dark, callback as u5.c_2, composer)
                    // The container is supplied through AppLocals.localAppContainer, and the
                    // content built from the dark flag, settings and activity is wrapped under a
                    // fixed key. Code inside that content can then reach the container from there.
                    v0.b_2.a(
                        AppLocals.localAppContainer.a(container),
                        d1.l_2.d(-1893135412, c5.o_2(dark, settings, activity), composer),
                        composer,
                        56
                    )
                } else {
                    composer.Q()
                }
                return unit
            }
            17 -> {
                val panelState = first as e2.p0
                val panel = second as d1.f_2
                val source = p1 as e2.q1_2
                val dims = p2 as d3.a_2
                // In this branch p1 is the layout source and p2 holds the dimensions. The scope is
                // made from both, and the panel content is wrapped with c5.r using case 5.
                val scope = u.p_2(source, dims.a)
                val content = c5.r(5, panel, scope)
                // Unlike most branches, this one returns the value of panelState.a, built from the
                // source, the result of source.Z and dims.a.
                return panelState.a(source, source.Z(unit, d1.f_2(-431986394, true, content)), dims.a)
            }
            18 -> {
                val callback = first as u5.a_2
                val state = second as v0.y0_2<*>
                val composer = p1 as v0.r
                val flags = p2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    // Only the callback is compared. A new state object paired with the same
                    // callback keeps the StepDurationAction stored earlier.
                    val changed = composer.f(callback)
                    var action = composer.K()
                    if (changed || action === v0.n_2.a) {
                        action = StepDurationAction(callback, state, 5)
                        composer.f0(action)
                    }
                    // The action goes to s0.c2_2.g with a modifier made from 48 and Float.NaN,
                    // u4.n_2.a as content, and fixed values for the remaining arguments.
                    s0.c2_2.g(
                        action as u5.a_2,
                        androidx.compose.foundation.layout.c_2.e(h1.o_2.a, 48, Float.NaN),
                        false,
                        null,
                        null,
                        null,
                        u4.n_2.a,
                        composer,
                        805306416,
                        508
                    )
                } else {
                    composer.Q()
                }
                return unit
            }
            19 -> {
                val content = first as d1.m_2
                val slots = second as v0.i2
                val slot = p1 as Int
                val value = p2
                // Here p1 is a slot index into slots and p2 the value stored there. A v0.j_2 value
                // is passed to content.f.b, and its slot is left unchanged.
                if (value is v0.j_2) {
                    content.f.b(value)
                } else if (value is v0.b2_2) {
                    // A v0.b2_2 value is handled only when its field a is not a v0.p_2. It is
                    // written to the slot with v0.s_2.f, then passed to content.e. Otherwise
                    // nothing happens.
                    if (!(value.a is v0.p_2)) {
                        v0.s_2.f(slots, slot, value)
                        content.e(value)
                    }
                } else if (value is v0.r1_2) {
                    // A v0.r1_2 value is written to the slot first, and value.d() is called
                    // afterwards. Values of any other type are ignored.
                    v0.s_2.f(slots, slot, value)
                    value.d()
                }
                return unit
            }
            else -> {
                // The default body runs for any branch value outside 0 to 19. It builds a y.c0_2
                // from the captured source and the owner in p1, then returns the result of
                // layout.a together with dims.a.
                val source = first as y.z_2
                val layout = second as w.l_2
                val owner = p1 as e2.q1_2
                val dims = p2 as d3.a_2
                return layout.a(y.c0_2(source, owner), dims.a)
            }
        }
    }
}
