package app.steps

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp

class BarChartPainter(
    private val bars: List<Bar>,
    private val barHeight: Float,
    private val gap: Float,
    private val trackColor: Long,
    private val markerColor: Long,
    private val fillColor: Long
) : (DrawScope) -> Unit {
    override fun invoke(c: DrawScope) {
        // An empty list draws nothing, so the per-bar division never runs with a zero total.
        if (bars.isEmpty()) return
        with(c) {
            val spacing = 3.dp.toPx()
            val thickness = barHeight.dp.toPx()

            // Values are floored at 0.0001 so zero or negative bars still get a sliver of width
            // and the total is never zero.
            val totalWeight = bars.sumOf { it.value.coerceAtLeast(0.0001f).toDouble() }.toFloat()
            // n bars leave n-1 gaps, each spacing wide. For example, 300px wide, 4 bars and a
            // 6px spacing leave 282px to share. The result is floored at 1px.
            val contentWidth = (c.size.width - (spacing * (bars.size - 1))).coerceAtLeast(1f)
            val topY = gap.dp.toPx()
            val cr = CornerRadius(thickness / 2f)
            val markerRadius = 5.dp.toPx()

            var currentX = 0f
            bars.forEach { bar ->
                val v = bar.value.coerceAtLeast(0.0001f)
                // Each bar takes a share of the width proportional to its value
                val barW = v * contentWidth / totalWeight

                val rr = RoundRect(
                    left = currentX,
                    top = topY,
                    right = currentX + barW,
                    bottom = topY + thickness,
                    cornerRadius = cr
                )

                c.drawRoundRect(
                    color = Color(trackColor.toULong()),
                    topLeft = Offset(currentX, topY),
                    size = Size(barW, thickness),
                    cornerRadius = cr
                )

                // ACCENT fills the whole bar, MUTED fills none, and INTENSITY fills its fraction
                // clamped to 0..1.
                val fill = when (bar.kind) {
                    BarKind.ACCENT -> 1.0f
                    BarKind.INTENSITY -> bar.fraction.coerceIn(0f, 1f)
                    BarKind.MUTED -> 0.0f
                }
                if (fill > 0f) {
                    // Clipping to the bar's rounded shape keeps the fill's left corners rounded,
                    // and a full fill's right corners too.
                    val clip = Path().apply { addRoundRect(rr) }
                    c.clipPath(clip) {
                        drawRect(
                            color = Color(fillColor.toULong()),
                            topLeft = Offset(currentX, topY),
                            size = Size(fill * barW, thickness)
                        )
                    }
                }

                if (bar.hasMarker) {
                    // Ring marker near the bar's right end, kept clear of the left edge
                    val markerX = (currentX + barW - markerRadius - 1.dp.toPx())
                        .coerceAtLeast(markerRadius + 1f)
                    c.drawCircle(
                        color = Color(markerColor.toULong()),
                        radius = markerRadius - 1.dp.toPx(),
                        center = Offset(markerX, 1.dp.toPx() + markerRadius),
                        style = Stroke(width = 2.dp.toPx())
                    )
                }

                // This advances by the same gap that contentWidth subtracted, so the bars end at
                // the right edge.
                currentX += barW + spacing
            }
        }
    }
}

/** One segment: its share of the width, how much of it is filled, and whether it carries a ring. */
data class Bar(val value: Float, val kind: BarKind, val fraction: Float, val hasMarker: Boolean)

enum class BarKind { ACCENT, INTENSITY, MUTED }
