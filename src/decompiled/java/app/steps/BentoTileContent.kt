/*
 * Renders a tile as a title in typography.n with the extended text color, then a subtitle cut to
 * maxLines with an ellipsis in the given style, then an optional caption.
 */
package app.steps

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.startup.TileScope
import ui.colors.ExtendedColorsLocal

class BentoTileContent(
    private val title: String,
    private val subtitle: String,
    private val maxLines: Int,
    private val textStyle: TextStyle,
    private val caption: String?
) : @Composable (TileScope) -> Unit {
    @Composable
    override fun invoke(scope: TileScope) {
        val titleStyle = MaterialTheme.typography.n

        Text(
            text = title,
            color = ExtendedColorsLocal.current.textColor,
            style = titleStyle
        )

        // Only the subtitle is limited in lines; the title and caption have no maxLines.
        Text(
            text = subtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = textStyle
        )

        // A null caption emits nothing, leaving two Text elements in the tile.
        if (caption != null) {
            Text(
                text = caption,
                style = MaterialTheme.typography.n.copy(),
                color = ExtendedColorsLocal.current.textColor
            )
        }
    }
}
