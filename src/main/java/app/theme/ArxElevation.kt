/*
 * Supplies the corner shapes that ArxThemeContent passes to MaterialTheme; the five rounded radii
 * fill the Shapes slots from extra small to extra large.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Five levels in increasing order, from 8 to 32.
 */
object ArxElevation {
    @JvmField
    val levels = Shapes(
            RoundedCornerShape(8.dp),
            RoundedCornerShape(12.dp),
            RoundedCornerShape(18.dp),
            RoundedCornerShape(24.dp),
            RoundedCornerShape(32.dp)
    )
}
