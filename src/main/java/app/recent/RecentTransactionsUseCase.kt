package app.recent

import app.dates.DateRange
import app.dates.TimeSource
import app.finance.loader.TransactionRepository
import app.finance2.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The latest transactions of the last 90 days, newest first (suggestions of the transaction form). */
class RecentTransactionsUseCase(
    private val transactionRepository: TransactionRepository,
    private val clock: TimeSource,
) {
    fun observe(limit: Int = 5): Flow<List<Transaction>> {
        val today = clock.today()
        return transactionRepository.observeTransactions(DateRange(today.minusDays(90), today))
            .map { list -> list.sortedWith(compareByDescending<Transaction> { it.transactionDate }.thenByDescending { it.id }).take(limit) }
    }
}
