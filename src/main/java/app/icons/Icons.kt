package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark of a checked option row. */
fun checkedIcon(): ImageVector = Icons.Rounded.Check
