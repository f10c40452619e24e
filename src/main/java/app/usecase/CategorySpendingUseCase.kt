/*
 * Combines a range's transactions with every category into a Report, recomputed whenever either
 * flow emits. observeReport returns the same flow under the RecurringRepository contract.
 */
package app.usecase

import app.budget.IndexedCollector
import app.budget.Report
import app.dates.DateRange
import app.finance.loader.CategoryRepository
import app.finance.loader.TransactionRepository
import app.recurring.RecurringRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** A period's income, expenses and spending by category (AppComponent.categorySpendingUseCase). */
class CategorySpendingUseCase(
    private val transactionRepository: TransactionRepository,
    private val categoryRepository: CategoryRepository,
) : RecurringRepository {

    /**
     * A new IndexedCollector is made for each combined emission, so nothing carries over between
     * reports.
     */
    fun monthly(range: DateRange): Flow<Report> = combine(
        transactionRepository.observeTransactions(range),
        categoryRepository.observeAll(),
    ) { transactions, categories -> IndexedCollector().categoryReport(transactions, categories, range) }

    override fun observeReport(range: DateRange): Flow<Report> = monthly(range)
}
