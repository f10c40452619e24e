/*
 * Draws the fixed heading shown at the top of the journey list: a bold title above a supporting
 * description, stacked and left-aligned with 4 dp between them.
 */
package app.journey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object JourneyHeaderItem {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Sua jornada",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            // The description uses onSurfaceVariant so it reads as secondary to the title, which
            // keeps the theme's default content colour.
            Text(
                "Complete os próximos passos pra ter o panorama completo das suas finanças.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
