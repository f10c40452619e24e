/*
 * The period is fixed at construction, and each call builds that period's MonthOverview from the
 * transactions and the budget.
 */
package app.finance.usecase

import app.budget.Budget
import app.budget.IndexedCollector
import app.budget.MonthOverview
import app.dates.DateRange
import app.finance2.Transaction

/** Joins a period's transactions and budget into its overview (TransactionLookup.buildPeriodData). */
class PeriodSummaryTransform(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val period: DateRange,
) {
    /**
     * A new IndexedCollector is made on every call, so no collector instance is shared between
     * calls.
     */
    operator fun invoke(transactions: List<Transaction>, budget: Budget): MonthOverview =
        IndexedCollector().monthOverview(transactions, budget, period)
}
