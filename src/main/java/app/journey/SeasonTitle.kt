/*
 * Draws a full-width, padded season row. The bold season title sits on the left. When the season
 * is locked, a small muted lock icon is pushed to the right edge by SpaceBetween. The number is
 * shown exactly as passed in, so callers must supply the one-based value.
 */
package app.journey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppIcons

object SeasonTitle {
    @Composable
    fun Content(
        seasonNumber: Int,
        locked: Boolean,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Temporada $seasonNumber",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
            // Unlocked seasons show no icon, leaving the title alone at the start of the row.
            if (locked) {
                Icon(
                    imageVector = AppIcons.lock(),
                    contentDescription = "Bloqueada",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
