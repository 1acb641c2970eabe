/*
 * Draws or configures a UI element in one color, chosen by kind. Kind 0 and the default both
 * stroke a dashed rounded rectangle, kind 1 passes half the width and a tinted o1.l_2 to ctx.a,
 * and kind 2 sets a cursor value on a scope. Two floats are packed into one Long, the first in the
 * high 32 bits and the second in the low 32 bits, and the size from drawScope.d() is unpacked the
 * same way.
 */
package app.ui

import android.graphics.DashPathEffect
import theme.Dimens

class ScheduleLambda(
    val kind: Int,
    val color: Long,
) : (Any?) -> Any? {
    /**
     * Shorthand for kind 0, the dashed outline whose corner radius is not reduced by the stroke.
     */
    constructor(color: Long) : this(0, color) {
        val baseDimen = Dimens.baseDimen
    }

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = input as q1.d_2
                val strokeWidth = drawScope.y(2f)
                // The rectangle is inset by half the stroke so the centred stroke stays inside the
                // bounds: with strokeWidth 4 and a 100x60 area, topLeft is (2,2) and the size is
                // 96x56.
                val halfStroke = strokeWidth / 2f
                val topLeft = (java.lang.Float.floatToRawIntBits(halfStroke).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(halfStroke).toLong() and 0xffffffffL)
                val width = java.lang.Float.intBitsToFloat((drawScope.d() shr 32).toInt()) - strokeWidth
                val height = java.lang.Float.intBitsToFloat((drawScope.d() and 0xffffffffL).toInt()) - strokeWidth
                val rectSize = (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL)
                val roundedRadius = drawScope.y(Dimens.cornerRadius)
                val radiusBits = java.lang.Float.floatToRawIntBits(roundedRadius).toLong()
                // Both halves hold the same radius, giving equal x and y corner radii.
                val cornerRadius = 0xffffffffL and java.lang.Float.floatToRawIntBits(roundedRadius).toLong() or (radiusBits shl 32)
                // Dashes are 14 units on and 12 off, starting at phase 0.
                val effect = DashPathEffect(floatArrayOf(14f, 12f), 0f)
                val platformEffect = o1.i_2(effect)
                val style = q1.h_2(strokeWidth, 0.0f, 0, 0, platformEffect, 14)
                q1.d_2.v(drawScope, this.color, topLeft, rectSize, cornerRadius, style, 224)
                return Unit
            }

            1 -> {
                val ctx = input as l1.c_2
                // Takes the width from the high half of ctx.d.d() and halves it.
                val radius = java.lang.Float.intBitsToFloat((ctx.d.d() shr 32).toInt()) / 2.0f
                val image = k4.a_2.s(ctx, radius)
                val tint = this.color
                val params = o1.l_2(5, tint)
                return ctx.a(c0.d_2(radius, image, params))
            }
            2-> {
                val scope = input as o2.l_2
                val setter = n0.b0_2.c
                val cursor = n0.a0_2(c0.m0_2.Cursor, this.color, n0.z_2.Middle, true)
                scope.e(setter, cursor)
                return Unit
            }
        }
        // Default kind: the same dashed outline as kind 0, except for the corner radius.
        val drawScope = input as q1.d_2
        val strokeWidth = drawScope.y(2f)
        val halfStroke = strokeWidth / 2f
        val topLeft = (java.lang.Float.floatToRawIntBits(halfStroke).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
            halfStroke
        ).toLong() and 4294967295L)

        val width = java.lang.Float.intBitsToFloat((drawScope.d() shr 32).toInt()) - strokeWidth
        val height = java.lang.Float.intBitsToFloat((drawScope.d() and 0xffffffffL).toInt()) - strokeWidth
        val rectSize = (java.lang.Float.floatToRawIntBits(width).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
            height
        ).toLong() and 4294967295L)
        // Unlike kind 0, the corner radius shrinks by half the stroke so the stroke's outer edge
        // follows the full radius; for example, radius 12 with stroke 4 gives 10.
        val insetRadius = drawScope.y(Dimens.cornerRadius) - halfStroke
        val radiusBits = java.lang.Float.floatToRawIntBits(insetRadius).toLong()
        val cornerRadius = 0xffffffffL and java.lang.Float.floatToRawIntBits(insetRadius).toLong() or (radiusBits shl 32)
        val effect = DashPathEffect(floatArrayOf(14f, 12f), 0f)
        val platformEffect = o1.i_2(effect)
        val style = q1.h_2(strokeWidth, 0.0f, 0, 0, platformEffect, 14)
        q1.d_2.v(drawScope, this.color, topLeft, rectSize, cornerRadius, style, 224)
        return Unit
    }
}
