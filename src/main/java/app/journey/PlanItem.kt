/*
 * Journey entry holding a title, an icon and a done flag, with a click callback.
 */
package app.journey

import androidx.compose.ui.graphics.vector.ImageVector

data class PlanItem(
    val title: String,
    val icon: ImageVector,
    val done: Boolean,
    val onClick: () -> Unit
) : JourneyItem()
