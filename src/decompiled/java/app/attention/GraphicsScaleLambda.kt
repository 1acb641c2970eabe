package app.attention

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Scales the content vertically by [scale] through a graphics layer. */
private fun GraphicsScaleLambda(
    scale: Float
): Modifier = Modifier.graphicsLayer { scaleY = scale }
