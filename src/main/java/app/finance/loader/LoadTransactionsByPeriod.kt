/*
 * Observes transactions from the period's start through its inclusive end, passing the optional
 * query straight to the DAO.
 */
package app.finance.loader

import app.dates.DateRange
import app.debt.model.TransactionEntity
import kotlinx.coroutines.flow.Flow

suspend fun loadTransactionsByPeriod(
    repository: TransactionRepository,
    period: DateRange,
    query: String?
): Flow<List<TransactionEntity>> {
    return repository.transactionDao.observeBetween(period.start, period.endInclusive, query)
}
