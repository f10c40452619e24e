/*
 * Declares one query for summaries: a flow of Budget values for a given date range.
 */
package app.summary

import app.budget.Budget
import app.dates.DateRange
import kotlinx.coroutines.flow.Flow

/** The budget of a period (MonthlySummaryBuilder): balance, commitments and free money. */
interface SummaryRepository {
    fun observeBudget(range: DateRange): Flow<Budget>
}
