/*
 * Draws a single unwrapped line of text whose font size comes from the available width.
 */
package app.ui.run

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.AppTextStyles
import app.theme.ExtendedColors

@Composable
fun AutoSizeTitle(
    text: String,
    sizeFactor: Float,
    palette: ExtendedColors,
    scope: BoxWithConstraintsScope,
) {
    // Font size follows the available width per character, kept between 36 and 96 sp
    val widthDp = if (scope.constraints.hasBoundedWidth) scope.maxWidth.value else Float.POSITIVE_INFINITY
    // Each character is taken to be 0.6 of the font size. 360 dp for 5 characters with a
    // sizeFactor of 1 gives 120, which is cut to 96, and an unbounded width also ends at 96.
    val base = (widthDp / (text.length * 0.6f) / sizeFactor).coerceIn(36f, 96f)
    BasicText(
        text = text,
        style = AppTextStyles.display.copy(color = palette.ink, fontSize = base.sp),
        softWrap = false,
        maxLines = 1,
    )
}
