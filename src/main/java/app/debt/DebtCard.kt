/*
 * Renders debts as a clickable list card and as a detail summary. Both show the outstanding
 * balance, the paid installment count and a progress bar from the private DebtProgress. A
 * kind-to-label table serves the form and DebtKind.label. The card adds a status badge for
 * settled, overdue and due-soon debts, and the summary shows the creditor inline.
 */
package app.debt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.finance2.Debt
import app.finance2.DebtKind
import app.finance2.DebtStatus
import app.money.CurrencyFormatter
import app.theme.AppIcons
import app.theme.ArxTheme
import app.ui.AmountText
import app.ui.ArxBadge
import app.ui.ArxCard
import app.ui.GoalProgress
import app.ui.IconBadge
import app.ui.StatusTone

/** The debt kinds of the form's "Tipo", with their labels. */
val NewDebtScreenCategories: List<Pair<DebtKind, String>> = listOf(
    DebtKind.CREDIT_CARD to "Cartão de crédito",
    DebtKind.LOAN to "Empréstimo",
    DebtKind.FINANCING to "Financiamento",
    DebtKind.INSTALLMENT_PURCHASE to "Compra parcelada",
    DebtKind.OVERDUE_BILL to "Conta atrasada",
    DebtKind.PERSON to "Pessoa",
    DebtKind.OTHER to "Outro",
)

/**
 * Looks the kind up in NewDebtScreenCategories. first throws NoSuchElementException for a kind
 * that is not in that list, so every new DebtKind needs an entry there.
 */
val DebtKind.label: String get() = NewDebtScreenCategories.first { it.first == this }.second

/** The label of the delete button of the debt detail (DebtActionButtons). */
@Composable
fun DebtDeleteButtonLabel() = Text("Excluir dívida")

/** The debt list's card (the form of DebtCardContent's full variant): it opens the debt. */
@Composable
fun DebtCard(debt: Debt, onClick: () -> Unit) {
    // The whole card is the click target. onClick receives no debt, so the caller binds which debt
    // to open.
    ArxCard(Modifier.clickable(onClick = onClick)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm), verticalAlignment = Alignment.CenterVertically) {
            IconBadge(AppIcons.debts(), null, MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.onPrimaryContainer, 36.dp)
            // weight(1f) lets the name column take the remaining width and pushes the amount to
            // the row's end.
            Column(Modifier.weight(1f)) {
                Text(debt.name, style = MaterialTheme.typography.titleMedium)
                // The creditor line is shown only when non-blank and different from the debt name.
                if (debt.creditor.isNotBlank() && debt.creditor != debt.name) {
                    Text(debt.creditor, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            AmountText(debt.outstandingBalance, style = MaterialTheme.typography.titleMedium)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Reads like "3 de 12 parcelas", built from the two counts as stored, with no
            // clamping.
            Text("${debt.paidInstallments} de ${debt.totalInstallments} parcelas", style = MaterialTheme.typography.labelMedium)
            // Statuses other than these three show no badge.
            when (debt.status) {
                DebtStatus.SETTLED -> ArxBadge("Quitada", tone = StatusTone.Success)
                DebtStatus.OVERDUE -> ArxBadge("Atrasada", tone = StatusTone.Danger)
                DebtStatus.DUE_SOON -> ArxBadge("Atenção", tone = StatusTone.Warning)
                else -> {}
            }
        }
        DebtProgress(debt)
    }
}

/** The detail's summary (the form of DebtCardContent variant 0): the remaining balance and the installments paid. */
@Composable
fun DebtSummary(debt: Debt) {
    Text("Saldo restante", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    AmountText(debt.outstandingBalance, style = MaterialTheme.typography.headlineSmall)
    // Unlike the card, the summary always shows the creditor, even when it is blank or equal to
    // the name.
    Text("${debt.paidInstallments} de ${debt.totalInstallments} parcelas \u2022 credor: ${debt.creditor}", style = MaterialTheme.typography.bodySmall)
    DebtProgress(debt)
}

@Composable
private fun DebtProgress(debt: Debt) {
    val total = debt.totalInstallments
    // Example: 3 paid of 12 gives 0.25, 14 of 12 is clamped to 1.0, and a total of 0 or less gives
    // 0 instead of dividing by zero.
    val fraction = if (total <= 0) 0.0f else (debt.paidInstallments.toFloat() / total).coerceIn(0.0f, 1.0f)
    // The label shows one installment's amount, formatted by CurrencyFormatter, not the balance.
    GoalProgress(fraction, "Parcela de " + CurrencyFormatter.format(debt.installmentAmount), MaterialTheme.colorScheme.primary)
}
