/*
 * Selects one of many single-argument behaviours by the integer kind fixed at construction, then
 * casts the captured target and the incoming argument to the types that branch expects. Kinds 0
 * through 28 each have their own branch, and any other kind falls to the final branch. The
 * branches share no state with one another; any change they make lands on the captured target or
 * on the argument. A branch with an explicit return gives back that value, and every other branch
 * ends in Unit. If a kind is paired with the wrong target type, the call fails at that branch's
 * first cast.
 */
package app.ui

import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import c0.y1_2

import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step

import g2.d2_2

import java.util.ArrayList

import kotlin.math.ceil
import kotlin.math.min

/**
 * Single-argument callback whose behaviour is selected by [kind] and which works on the
 * captured [target].
 */
class CallbackAdapter(val kind: Int, val target: Any?) : u5.c_2 {

    /**
     * The third argument is accepted and then discarded, so an instance built through either
     * constructor behaves the same.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)

    /**
     * Every cast on the argument is unchecked until it runs, so a null or mistyped argument throws
     * in any branch that casts it to a non-null type.
     */
    override fun c(argument: Any?): Any? {
        when (kind) {

            0 -> {
                // The argument is cast on the next line only to enforce its type; its value is
                // never used, so feedback.a() runs the same way for every accepted argument.
                val feedback = target as z4.g_2
                (argument as n1.b_2)
                feedback.a()
            }

            1 -> {
                val actions = target as EditorActions
                // A null choice is skipped, so clearing the selection never reaches
                // setDefaultSound.
                val choice = argument as SoundChoice?
                if (choice != null) {
                    actions.setDefaultSound(choice)
                }
            }
            2 -> {
                val sound = target as SoundChoice
                val step = argument as Step
                // Returns a copy with only soundChoice replaced by the captured sound, leaving the
                // incoming step untouched.
                return step.copy(soundChoice = sound)
            }

            3 -> {
                val step = target as Step
                val list = argument as List<*>
                return i5.l_2.I0(list, step)
            }

            // The value returned by e(...) is dropped, and this branch yields Unit.
            4 -> (argument as o2.l_2)
                .e(n0.b0_2.c, n0.a0_2(c0.m0_2.Cursor, (target as n0.l_2).a(), n0.z_2.Middle, true))

            5 -> {
                val state = target as y1_2
                var delta = argument as Float
                val pager = state.a
                val newOffset = pager.h() + delta
                // Clamps the delta so the new offset stays between 0 and state.b.h(): at offset 40
                // with a max of 100, a delta of 80 becomes 60 and a delta of -50 becomes -40.
                delta =
                    if (newOffset > state.b.h()) {
                        state.b.h() - pager.h()
                    } else if (newOffset < 0f) {
                        -pager.h()
                    } else {
                        delta
                    }
                pager.i(pager.h() + delta)
                // Returns the delta actually applied, which may be smaller than the requested one,
                // so callers can tell how much was consumed.
                return delta
            }

            6 -> {
                val drawable = target as a1.l_2
                val nextIndex = argument as Int
                return drawable.b(nextIndex)
            }

            7 -> {
                val dispatcher = target as i4.a0_2
                val outputKey = argument as String
                // The argument string becomes the suffix after "editor/" in the value passed to b.
                i4.a0_2.b(dispatcher, "editor/" + outputKey)
            }

            8 -> {
                val filter = (target as e1.e_2).f
                // When no filter is set, every argument is accepted as true; otherwise the
                // filter's own answer is returned.
                return if (filter != null) filter.c(argument) else true
            }

            9 -> {
                val formatter = target as f1.w_2

                // Holds formatter.g's monitor across the check and the creation, so two threads
                // cannot both see entry.c as null and each create an instance.
                synchronized(formatter.g) {
                    // Both formatter.i and entry.b must be non-null here, or the !! throws
                    // NullPointerException.
                    val entry = formatter.i!!
                    val list = entry.b!!
                    val length = entry.d
                    var created = entry.c
                    // entry.c is created only once and registered through entry.f.m before its
                    // first use; later calls reuse the stored instance.
                    if (created == null) {
                        created = j.d0_2()
                        entry.c = created
                        entry.f.m(list, created)
                    }
                    // The result of entry.c(...) is not returned, so this branch yields Unit.
                    entry.c(argument, length, list, created)
                }
            }

            10 -> return DataStoreProgramRepository.applyProgram(target as Program, argument as List<Program>)

            11 -> {
                val drawable = target as Drawable
                val scope = argument as q1.d_2
                val canvas = scope.D().d()

                // The size is two floats packed into one long: width in the high bits, height in the low bits.
                val right = Float.fromBits((scope.d() shr 32).toInt())
                val bottom = Float.fromBits((scope.d() and 0xffffffffL).toInt())

                // The bounds start at the origin, and the packed size is truncated toward zero, so
                // a 100.7 by 50.2 size gives bounds of 0, 0, 100, 50.
                drawable.setBounds(0, 0, right.toInt(), bottom.toInt())
                drawable.draw(o1.c_2.a(canvas))
            }

            12 -> {
                val node = target as i0.b_2
                val scope = argument as e0.a_2
                node.t.invoke(
                    scope,
                    g2.f_2.i(node, AndroidCompositionLocals_androidKt.b)
                )
            }

            13 -> {
                val menuScope = target as e0.a_2
                val action = argument as u5.c_2
                // This reverses the pairing used elsewhere: here the argument is the callback, and
                // it runs against the captured scope.
                action.c(menuScope)
            }

            14 -> {
                val adapter = target as CallbackAdapter
                val node = argument as d2_2
                // Any other node type is rejected before r is read.
                if (node !is i0.a_2) {
                    throw IllegalStateException(
                        "TextContextMenuDataNode.TraverseKey key must only be attached to " +
                                "instances of TextContextMenuDataNode."
                    )
                }
                val data = node.r
                adapter.c(data)
                // Every accepted node forwards its r to the captured adapter and gets back true.
                return true
            }

            15 -> {
                val effect = target as i4.h0_2
                val message = argument as i4.j_2
                val image = message.k
                val current = message.e

                // A message with no current value maps to null without ever calling the effect.
                if (current != null) {
                    // image.a() runs before the effect, and its value is discarded; it runs a
                    // second time if a new message is built.
                    image.a()

                    val result = effect.c(current)

                    if (result != null) {
                        // A result equal to current under == returns the very same message
                        // instance; only a different result builds a new message through
                        // effect.b().
                        return if (result == current) {
                            message
                        } else {
                            effect.b().b(result, result.a(image.a()))
                        }
                    }
                }
                return null
            }

            16 -> {
                val collection = target as i5.a_2
                // The identity check keeps a collection that contains itself from recursing; any
                // other element uses toString, so a null element becomes "null".
                return if (argument === collection) "(this Collection)" else argument.toString()
            }

            17 -> {
                val map = target as i5.e_2
                val entry = argument as Map.Entry<*, *>
                val key = entry.key
                val keyString = if (key === map) "(this Map)" else key.toString()
                val entryValue = entry.value
                val valueString = if (entryValue === map) "(this Map)" else entryValue.toString()
                // Produces, for example, "a=1", or "a=(this Map)" when the value is the map
                // itself.
                return "$keyString=$valueString"
            }

            18 -> {
                val node = target as j0.c_2
                // The argument is ignored, and each call creates a new object from the captured
                // node.
                return c.c_2(9, node)
            }

            19 -> {
                val result = target as l0.q_2
                val display = argument as w2.g_2
                result.a(display)
            }

            20 -> {
                val consumer = target as Function2<Any?, Any?, *>
                val converter = m.d_2.j
                val state = argument as m.i_2
                // The consumer receives state.e's current value and state.f converted through
                // m.d_2.j's b.c; whatever the consumer returns is dropped.
                consumer(state.e.value, converter.b.c(state.f))
            }

            21 -> {
                val arrayList = target as ArrayList<*>
                val scope = argument as e2.z0_2
                // The size is read once before the loop, so the list must not shrink while items
                // are passed to h with both numeric arguments at 0.
                val size = arrayList.size
                for (index in 0 until size) {
                    val item = arrayList[index] as e2.a1_2
                    e2.z0_2.h(scope, item, 0, 0)
                }
            }

            // Calls f(null) on the target and ignores the argument.
            22 -> {
                (target as n6.c_2).f(null)
            }

            // Builds the cached drawing of the node's outline stroke for the current size.
            23 -> {
                val borderNode = target as o.p_2
                val cacheScope = argument as l1.c_2
                val borderWidth = borderNode.u
                val drawResult: a2.z_2
                // A border is built only when the product of c() and u is non-negative and
                // n1.e_2.c of the packed size is positive; otherwise control goes to the else
                // branch near the end.
                if (cacheScope.c() * borderWidth >= 0f && n1.e_2.c(cacheScope.d.d()) > 0f) {
                    // A width that d3.f_2.a judges equal to 0 gives a stroke of 1; otherwise the
                    // product is rounded up, so c() at 2.625 and u at 1.5 give ceil(3.9375) = 4.
                    val strokeWidth = if (d3.f_2.a(borderNode.u, 0f)) {
                        1f
                    } else {
                        ceil(cacheScope.c() * borderNode.u)
                    }
                    val minDimension = n1.e_2.c(cacheScope.d.d())
                    // The stroke is capped at half the smaller side, rounded up, so a stroke of 10
                    // on a 15-wide box gives min(10, ceil(7.5)) = 8.
                    val stroke = min(strokeWidth, ceil(minDimension / 2f))
                    // With a stroke of 4, topLeft becomes (2, 2), and a 100 by 60 size gives a
                    // borderSize of 96 by 56.
                    val halfStroke = stroke / 2f
                    // Two floats packed into one long: first in the high bits, second in the low bits.
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                            (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    val insetWidth = Float.fromBits((cacheScope.d.d() shr 32).toInt()) - stroke
                    val insetHeight = Float.fromBits((cacheScope.d.d() and 0xffffffffL).toInt()) - stroke
                    val borderSize = (insetWidth.toRawBits().toLong() shl 32) or
                            (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleStroke = stroke * 2f
                    // fillArea is set when two strokes exceed the smaller side, for example a
                    // stroke of 8 on a 15-wide box, since 16 > 15; each outline branch below then
                    // takes its alternate drawing.
                    val fillArea = doubleStroke > n1.e_2.c(cacheScope.d.d())
                    // The outline is computed from the size and layout direction; only o1.a0_2,
                    // o1.c0_2 and o1.b0_2 are handled, and any other type throws.
                    val outline = borderNode.w.a(cacheScope.d.d(), cacheScope.d.layoutDirection, cacheScope)
                    if (outline is o1.a0_2) {
                        val brush = borderNode.v
                        val outlinePath = outline.e
                        if (fillArea) {
                            // In the fill case, the outline and brush go to an IndexedCallback of
                            // kind 21, and no offscreen bitmap is made.
                            drawResult = cacheScope.a(IndexedCallback(21, outline, brush))
                        } else {
                            val bitmapConfig: Int
                            val colorFilter: o1.l_2?
                            if (brush != null) {
                                val tint = o1.r.b(brush.a, 1f)
                                colorFilter = o1.l_2(5, tint)
                                bitmapConfig = 1
                            } else {
                                bitmapConfig = 0
                                colorFilter = null
                            }
                            val bounds = outlinePath.b()
                            val top = bounds.b_3
                            val left = bounds.a
                            // The cache holder and its path are created once and then reused every
                            // time this drawing is rebuilt.
                            if (borderNode.t == null) {
                                borderNode.t = o.l_2()
                            }
                            val cache = borderNode.t!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = o1.k_2.a()
                                cache.d = borderPath
                            }
                            borderPath.d()
                            val rectLeft = bounds.a
                            val rectBottom = bounds.d
                            val rectRight = bounds.c
                            val rectTop = bounds.b_3
                            // Every edge of the outline bounds is checked for NaN before the edges
                            // are copied into the RectF.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                o1.k_2.b("Invalid rectangle, make sure no value is NaN")
                            }
                            // The RectF is allocated only once and then overwritten on each
                            // rebuild.
                            if (borderPath.b == null) {
                                borderPath.b = RectF()
                            }
                            val rect = borderPath.b!!
                            rect.set(rectLeft, rectTop, rectRight, rectBottom)
                            val androidPath: Path = borderPath.a
                            androidPath.addRect(borderPath.b!!, Path.Direction.CCW)
                            // Combines the counter-clockwise bounds rectangle with the outline
                            // through c using operation 0, and stores the result in borderPath
                            // itself.
                            borderPath.c(borderPath, outlinePath, 0)
                            // bitmapRef carries the finished bitmap into the draw result; each
                            // bound span is rounded up for the bitmap size, so a left of 0.5 and a
                            // right of 100.2 give a width of ceil(99.7) = 100.
                            val bitmapRef = kotlin.jvm.internal.v_2()
                            // Integer size packed into one long: width in the high bits, height in the low bits.
                            val bitmapSize = (ceil(bounds.c - left).toInt().toLong() shl 32) or
                                    (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL)
                            val drawCache = borderNode.t!!
                            var imageBitmap = drawCache.a
                            var canvas = drawCache.b
                            val currentConfig = if (imageBitmap != null) o1.x_2(imageBitmap.a()) else null
                            // A cached bitmap with config value 0 counts as compatible with either
                            // requested config; any other cached config must equal bitmapConfig,
                            // and having no bitmap gives 0.
                            val compatible: Int
                            if (currentConfig == null || currentConfig.a != 0) {
                                val configAgain = if (imageBitmap != null) o1.x_2(imageBitmap.a()) else null
                                compatible = if (configAgain == null || bitmapConfig != configAgain.a) 0 else 1
                            } else {
                                compatible = 1
                            }
                            // Reuse the cached bitmap only if it is large enough and has a matching config.
                            if (!(imageBitmap != null && canvas != null &&
                                        !(Float.fromBits((cacheScope.d.d() shr 32).toInt()) > imageBitmap.a.width.toFloat()) &&
                                        !(Float.fromBits((cacheScope.d.d() and 0xffffffffL).toInt()) > imageBitmap.a.height.toFloat()) &&
                                        compatible != 0)
                            ) {
                                // Otherwise a new bitmap of bitmapSize and bitmapConfig, along
                                // with a canvas over it, replaces the cached pair for later
                                // rebuilds.
                                imageBitmap = o1.f0_2.f(
                                    (bitmapSize shr 32).toInt(),
                                    (bitmapSize and 0xffffffffL).toInt(),
                                    bitmapConfig
                                )
                                drawCache.a = imageBitmap
                                canvas = o1.f0_2.a(imageBitmap)
                                drawCache.b = canvas
                            }
                            // The draw scope is created once and then reused on every rebuild.
                            var drawScope = drawCache.c
                            if (drawScope == null) {
                                drawScope = q1.b_2()
                                drawCache.c = drawScope
                            }
                            val drawContext = drawScope.e
                            val drawParams = drawScope.d
                            val size = w5.a_2.R(bitmapSize)
                            val layoutDirection = cacheScope.d.layoutDirection
                            val scope: q1.d_2 = drawScope
                            // The four draw parameters are saved here and restored after drawing,
                            // so the shared scope returns to its earlier state for its next user.
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = cacheScope
                            drawParams.b = layoutDirection
                            drawParams.c = canvas
                            drawParams.d = size
                            // k() here is paired with i() after drawing.
                            canvas.k()
                            q1.d_2.C(scope, o1.r.b_3, 0L, size, 0f, 58)
                            // Translating by the negative bounds origin makes the outline bounds
                            // start at the bitmap's origin; the finally block below undoes this
                            // even if drawing throws.
                            val translateX = -left
                            val translateY = -top
                            (drawContext.b as a2.z_2).G(translateX, translateY)
                            try {
                                // The outline is drawn with a stroke style whose width is
                                // doubleStroke.
                                q1.d_2.p(scope, outline.e, brush, 0f, q1.h_2(doubleStroke, 0f, 0, 0, null, 30), 52)
                                // The scale grows each axis by one unit, so a width of 100 gives
                                // 101 / 100 = 1.01, applied about the centre.
                                val scaleX = (Float.fromBits((scope.d() shr 32).toInt()) + 1f) /
                                        Float.fromBits((scope.d() shr 32).toInt())
                                val scaleY = (Float.fromBits((scope.d() and 0xffffffffL).toInt()) + 1f) /
                                        Float.fromBits((scope.d() and 0xffffffffL).toInt())
                                val center = scope.M()
                                val previousContextSize = drawContext.h()
                                // The d().k() and d().i() pair, together with resetting the
                                // context size in finally, keeps the scale from affecting later
                                // drawing.
                                drawContext.d().k()
                                try {
                                    (drawContext.b as a2.z_2).E(scaleX, scaleY, center)
                                    q1.d_2.p(scope, borderPath, brush, 0f, null, 28)
                                } finally {
                                    drawContext.d().i()
                                    drawContext.s(previousContextSize)
                                }
                            } finally {
                                (drawContext.b as a2.z_2).G(-translateX, -translateY)
                            }
                            canvas.i()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            // prepareToDraw lets the platform build any cache for the bitmap ahead
                            // of its first draw.
                            imageBitmap.a.prepareToDraw()
                            bitmapRef.d = imageBitmap
                            // The result captures the bounds, the bitmap holder, the integer size
                            // and the colour filter for drawing later.
                            drawResult = cacheScope.a(o.o_2(bounds, bitmapRef, bitmapSize, colorFilter))
                        }
                    } else if (outline is o1.c0_2) {
                        val brush = borderNode.v
                        val roundRect = outline.e
                        // When k4.a_2.J accepts the round rect, it is drawn from the corner radius
                        // e without any path; otherwise a path is built.
                        if (k4.a_2.J(roundRect)) {
                            val cornerRadius = roundRect.e
                            val strokeStyle = q1.h_2(stroke, 0f, 0, 0, null, 30)
                            drawResult = cacheScope.a(
                                o.n_2(fillArea, brush, cornerRadius, halfStroke, stroke, topLeft, borderSize, strokeStyle)
                            )
                        } else {
                            if (borderNode.t == null) {
                                borderNode.t = o.l_2()
                            }
                            val cache = borderNode.t!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = o1.k_2.a()
                                cache.d = borderPath
                            }
                            borderPath.d()
                            o1.h_2.a(borderPath, roundRect)
                            // Unless filling, an inner shape spanning stroke to b() minus stroke
                            // and stroke to a() minus stroke is combined in, so a 100 by 60 rect
                            // with stroke 4 gives 4..96 and 4..56.
                            if (!fillArea) {
                                val innerPath = o1.k_2.a()
                                val innerWidth = roundRect.b() - stroke
                                val innerHeight = roundRect.a() - stroke
                                val innerRadius1 = k5.b_2.C(roundRect.e, stroke)
                                val innerRadius2 = k5.b_2.C(roundRect.f, stroke)
                                val innerRadius3 = k5.b_2.C(roundRect.h, stroke)
                                val innerRadius4 = k5.b_2.C(roundRect.g, stroke)
                                // The radii are passed in the order e, f, g, h, which matches the
                                // round rect's own fields, even though they were computed in a
                                // different order.
                                o1.h_2.a(
                                    innerPath,
                                    n1.d_2(stroke, stroke, innerWidth, innerHeight, innerRadius1, innerRadius2, innerRadius4, innerRadius3)
                                )
                                borderPath.c(borderPath, innerPath, 0)
                            }
                            // The finished path and brush go to an IndexedCallback of kind 20.
                            drawResult = cacheScope.a(IndexedCallback(20, borderPath, brush))
                        }
                    } else {
                        if (outline !is o1.b0_2) {
                            // Any outline type other than the three handled here throws f6.p_2.
                            throw f6.p_2()
                        }
                        val brush = borderNode.v
                        // In the fill case, the rectangle uses the origin, the full size and
                        // q1.g_2.a; otherwise it uses the inset topLeft, borderSize and a stroke
                        // style.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) cacheScope.d.d() else borderSize
                        val drawStyle: q1.e_2 = if (fillArea) q1.g_2.a else q1.h_2(stroke, 0f, 0, 0, null, 30)
                        drawResult = cacheScope.a(o.m_2(brush, rectTopLeft, rectSize, drawStyle))
                    }
                } else {
                    // A negative product or a non-positive side skips the border entirely.
                    drawResult = cacheScope.a(l4.g_2(25))
                }
                return drawResult
            }

            24 -> {
                val state = target as kotlin.jvm.internal.r
                val node = argument as d2_2
                // Before any node with r true has been seen, each call stores r and returns its
                // negation; after one has been seen, d stays true and every call returns false.
                if (!state.d) {
                    val scrollable = (node as q.b1_2).r
                    state.d = scrollable
                    return !scrollable
                }
                state.d = true
                return false
            }

            25 -> {
                val scrollState = target as o.h1_2
                val delta = argument as Float
                val layout = scrollState.a
                // The leftover fraction e from earlier calls is added, so sub-unit deltas
                // accumulate instead of being lost.
                val requested = layout.h() + delta + scrollState.e
                val clamped = q6.h_2.o(requested, 0f, scrollState.d.h())
                val unclamped = if (requested != clamped) 0 else 1
                val consumed = clamped - layout.h()
                // Only whole units are applied, and the remainder is kept: at 10 with a delta of
                // 2.3 and a carry of 0.4, 2.7 is consumed, 3 is applied and the carry becomes
                // -0.3.
                val rounded = Math.round(consumed)
                layout.i(layout.h() + rounded)
                scrollState.e = consumed - rounded.toFloat()
                // When clamped, the consumed amount is returned (at 98 with a max of 100, a delta
                // of 5 returns 2); otherwise the original delta is returned.
                return if (unclamped == 0) consumed else delta
            }

            26 -> {
                val container = target as q.l1_2
                val coordinates = argument as e2.v_2
                val scroller = container.J
                scroller.v = coordinates
                // x works as a one-shot flag: it is cleared on every call, so the check runs only
                // for the first coordinates that arrive after x is set.
                if (scroller.x) {
                    val info = scroller.I0()
                    // w is set and K0 runs only when info exists and J0 rejects it against y.
                    if (info != null && !scroller.J0(info, scroller.y)) {
                        scroller.w = true
                        scroller.K0()
                    }
                    scroller.x = false
                } else {
                    scroller.x = false
                }
            }

            27 -> {
                val scrollLogic = target as q.s1_2
                val offset = argument as n1.b_2
                val packed = scrollLogic.c(scrollLogic.k, offset.a, scrollLogic.j)
                // The packed long from c is wrapped in a new n1.b_2 and returned.
                return n1.b_2(packed)
            }

            28 -> {
                val node = target as s6.p0
                val controller = argument as q6.a_2
                val value = node.b_3
                // Copies the node's b_3 into the controller's b and ignores everything else.
                controller.b = value
            }

            else -> {
                val source = target as x0.b_2
                val items = source.d
                val count = source.f
                // Only the first f entries of d are visited, so any slots beyond the count are
                // ignored.
                for (index in 0 until count) {
                    val item = items[index] as e2.q0
                    item.b()
                }
            }
        }
        // Branches without their own return, including those whose calls produce values, end here
        // with Unit.
        return Unit
    }
}
