package app.recurring

import app.budget.Report
import app.dates.DateRange
import kotlinx.coroutines.flow.Flow

/** A period's report: income, expenses and spending by category (MonthlySummaryBuilder). */
interface RecurringRepository {
    fun observeReport(range: DateRange): Flow<Report>
}
