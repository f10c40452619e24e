/*
 * Shows a report's income, expenses and net as three labelled amount rows, with the net row
 * highlighted.
 */
package summary

import androidx.compose.runtime.Composable
import app.budget.Report
import app.ui.AmountText
import app.ui.SummaryRow

/** The month's income, expenses and balance; moved from app/compose/actions/ScreenContent branch 8. */
@Composable
fun MonthSummary(report: Report) {
    // The three rows are emitted straight into the caller's layout with no wrapper, so
    // their spacing comes from the enclosing container.
    SummaryRow("Receitas") { AmountText(report.income) }
    SummaryRow("Despesas") { AmountText(report.expenses) }
    // The balance shown is report.net as given; nothing is computed here.
    SummaryRow("Saldo do mês", highlighted = true) { AmountText(report.net) }
}
