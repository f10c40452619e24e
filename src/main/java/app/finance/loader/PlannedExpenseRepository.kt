/*
 * Reads planned expenses that fall in a DateRange, either as a live Flow or as a one-off list, and
 * maps DAO rows to PlannedExpense models on the injected dispatcher.
 */
package app.finance.loader

import app.database.PlannedExpenseDao
import app.dates.DateRange
import app.dates.TimeSource
import app.finance2.PlannedExpense
import app.mapping.toPlannedExpense
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PlannedExpenseRepository(
    private val api: PlannedExpenseDao,
    @Suppress("UNUSED_PARAMETER") clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
) : PlannedExpenseSource {
    override fun observePlannedExpenses(range: DateRange): Flow<List<PlannedExpense>> {
        // range.start and range.endInclusive go to the DAO unchanged, both here and in getInRange.
        val dbFlow = api.observeBetween(range.start, range.endInclusive)
        return dbFlow.map { rows -> rows.map { it.toPlannedExpense() } }.flowOn(dispatcher)
    }

    suspend fun getInRange(range: DateRange): List<PlannedExpense> =
        withContext(dispatcher) { api.getBetween(range.start, range.endInclusive).map { it.toPlannedExpense() } }
}
