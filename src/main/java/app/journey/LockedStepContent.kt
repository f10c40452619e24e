/*
 * Draws a step's icon centred in the available space, sized from contentWidth and tinted with
 * textColor. A plan item uses its title as the accessibility description, and any other step uses
 * a fixed locked-level label.
 */
package app.journey

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

@Composable
fun LockedStepContent(
    step: JourneyItem,
    contentWidth: Dp,
    icon: ImageVector,
    textColor: Color,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val title = if (step is PlanItem) step.title else "Nível bloqueado"
        // E.g. contentWidth 80 dp gives a 33.6 dp icon.
        val size = contentWidth * 0.42f
        Icon(icon, title, modifier = Modifier.size(size), tint = textColor)
    }
}
