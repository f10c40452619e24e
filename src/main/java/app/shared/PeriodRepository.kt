package app.shared

import app.budget.Budget
import app.dates.DateRange
import kotlinx.coroutines.flow.Flow

/** The budget side of a period's data (TransactionLookup.buildPeriodData). */
interface PeriodRepository {
    fun observePeriod(period: DateRange): Flow<Budget>
}
