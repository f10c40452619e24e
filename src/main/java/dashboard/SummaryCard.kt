/*
 * Shows a one-line comparison of this month's spending against last month, inside a card with a
 * trend arrow. The caller computes all three values. difference only picks the "same total" text,
 * amount is the formatted figure, and isLess picks both the arrow and the wording.
 */
package dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingDown
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ArxCard
import app.money.CurrencyFormatter.formatCurrency

@Composable
internal fun ComparisonCard(difference: Long, amount: Long, isLess: Boolean) {
    ArxCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow depends only on isLess, so a zero difference still shows an arrow,
            // pointing up unless isLess is true.
            Icon(
                if (isLess) Icons.AutoMirrored.Filled.TrendingDown else Icons.AutoMirrored.Filled.TrendingUp,
                null,
                Modifier.size(18.dp),
            )
            // For example, difference 0 always gives the "same total" text whatever amount is. A
            // non-zero difference with isLess true gives the formatted amount followed by "a
            // menos".
            val comparisonLabel = if (difference == 0L) {
                "Mesmo total de gastos do mês passado"
            } else {
                "${formatCurrency(amount)} ${if (isLess) "a menos" else "a mais"} que no mês passado"
            }
            Text(comparisonLabel, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
