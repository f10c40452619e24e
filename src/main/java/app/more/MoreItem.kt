package app.more

import x0.f_2

/**
 * A null route or url means the item has no such target.
 */
data class MoreItem(
    val icon: f_2,
    val title: String,
    val subtitle: String,
    val route: String? = null,
    val url: String? = null
)
