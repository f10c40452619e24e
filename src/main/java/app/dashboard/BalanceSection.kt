/*
 * Renders a balance card: a caption, the current balance as a large bold amount, and optionally a
 * second row with the available balance. Both amounts are wrapped in Money and passed through the
 * same injected formatAmount, so the caller keeps control of how amounts are formatted. The class
 * holds its inputs as constructor values and draws them through its invoke operator, so an
 * instance is called like a composable function.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.money.Money
import app.icons.availableBalanceIcon

class BalanceSection(
    private val formatAmount: (Money) -> String,
    private val balance: Long,
    private val showAvailable: Boolean,
    private val availableBalance: Long,
) {
    /**
     * Invoking the instance reads only the constructor values, so showing new numbers needs a new
     * instance.
     */
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Text(
                text = "Saldo atual",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = formatAmount(Money(balance)),
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
            )
            // availableBalance is ignored unless showAvailable is true; when it is false the card
            // ends after the main amount.
            if (showAvailable) {
                // SpaceBetween pushes the icon-and-caption group to the start and the amount to
                // the far end of the full-width row.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null contentDescription marks the icon as decorative, so accessibility
                        // services rely on the caption next to it.
                        Icon(
                            imageVector = availableBalanceIcon,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(
                            text = "Disponível de verdade",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    Text(
                        text = formatAmount(Money(availableBalance)),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
