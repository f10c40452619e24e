/*
 * Collectors get the planned expenses of a DateRange as a flow of lists, one list per emission.
 */
package app.finance.loader

import app.dates.DateRange
import app.finance2.PlannedExpense
import kotlinx.coroutines.flow.Flow

/** Where the planned expenses ("compromissos") of a date range come from. */
interface PlannedExpenseSource {
    fun observePlannedExpenses(range: DateRange): Flow<List<PlannedExpense>>
}
