/*
 * Draws one debt installment as a single horizontal row and hands the pay tap to the caller
 * through onPay, keeping no state of its own.
 */
package app.installments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.finance2.DebtInstallment
import app.finance2.InstallmentStatus
import app.theme.ArxTheme
import app.ui.AmountText
import app.ui.ArxBadge
import app.ui.DATE_FORMAT
import app.ui.StatusTone

/** One installment of the debt detail: its number, due date and amount, "Paga" once paid, and "Pagar". */
@Composable
fun InstallmentRow(installment: DebtInstallment, onPay: () -> Unit) {
    // Children are spaced by ArxTheme.spacing.sm and centered vertically.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the label column take the leftover width, pushing the amount, badge and
        // button to the end.
        Column(Modifier.weight(1f)) {
            Text("Parcela ${installment.number}", style = MaterialTheme.typography.bodyLarge)
            // The due date uses the shared DATE_FORMAT in the muted onSurfaceVariant color.
            Text(installment.dueDate.format(DATE_FORMAT), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        AmountText(installment.amount)
        // The payment service refuses a second payment, so the button stays on a paid installment.
        if (installment.status != InstallmentStatus.PENDING) ArxBadge("Paga", tone = StatusTone.Success)
        TextButton(onClick = onPay) { Text("Pagar") }
    }
}
