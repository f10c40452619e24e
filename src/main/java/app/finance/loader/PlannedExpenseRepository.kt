package app.finance.loader

import checkout.BlockFunction
import app.database.ScheduledPaymentConverter
import app.dates.DateRange
import app.dates.TimeSource
import app.database.CursorUtil
import app.finance2.Reconciliation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class PlannedExpenseRepository(
    private val api: ScheduledPaymentConverter,
    @Suppress("UNUSED_PARAMETER") clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
) : PlannedExpenseSource {
    override fun observePlannedExpenses(range: DateRange): Flow<List<Reconciliation>> {
        // The flow is keyed to the "planned_expenses" table, so writes to it re-run the range
        // query.
        val dbFlow = CursorUtil.createFlow(
            api.repository, arrayOf("planned_expenses"),
            BlockFunction(api, range.start, range.endInclusive, 5),
        )
        // Query work runs upstream on the injected dispatcher through flowOn, and the clock is
        // never used by this class.
        return TableFlow(dbFlow, 17).flowOn(dispatcher)
    }
}
