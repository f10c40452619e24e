/*
 * Menu entry with icon and texts; route and url default null.
 */
package app.more

import androidx.compose.ui.graphics.vector.ImageVector

data class MoreItem(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val route: String? = null,
    val url: String? = null
)
