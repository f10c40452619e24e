package dashboard

import androidx.compose.runtime.Composable
import app.budget.Report
import summary.MonthSummary

/** The body of a month's card: its summary. */
@Composable
fun MonthContentLambda(report: Report) {
    MonthSummary(report)
}
