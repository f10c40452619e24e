/*
 * Shows a single row naming the user's next step: a caption with the step position out of three,
 * the step title below it, and a trailing icon. The step number is only inserted into the caption,
 * so a value outside 1–3 is shown as given.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ArxTheme
import app.widgets.nextStepIcon

class NextStepSection(
    private val step: Int,
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.md),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
        ) {
            // Weight(1f) gives the text column all the width left after the icon, which keeps the
            // icon pinned to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // For step 2 the caption reads "Próximo passo · Jornada (2/3)"; the denominator is
                // always 3.
                Text(
                    text = "Próximo passo · Jornada ($step/3)",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Icon(imageVector = nextStepIcon, contentDescription = null)
        }
    }
}
