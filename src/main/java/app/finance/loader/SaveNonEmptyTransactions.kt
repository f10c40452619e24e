/*
 * Imports a batch of transactions atomically in one Room transaction with one shared timestamp.
 */
package app.finance.loader

import androidx.room.withTransaction
import app.finance2.Transaction

suspend fun saveNonEmptyTransactions(
    items: List<Transaction>,
    repository: TransactionRepository
) {
    // Empty input touches nothing.
    if (items.isEmpty()) return
    val timestamp = repository.clock.nowInstant()
    repository.database.withTransaction {
        importTransactionsStep(repository, items, timestamp)
    }
}
