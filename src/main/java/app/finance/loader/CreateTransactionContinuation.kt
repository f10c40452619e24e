package app.finance.loader

import app.finance2.Transaction
import app.debt.model.TransactionEntity
import app.di.TransactionHelper

/** Saves a new transaction inside a database transaction and returns its new id. */
internal class CreateTransactionContinuation(private val input: Transaction, private val store: TransactionRepository) {
    suspend fun invoke(): Long {
        val timestamp = store.clock.nowInstant()
        // The month is worked out from the input and a single clock reading.
        val currentMonth = TransactionSerializer.yearMonthOfInstant(input, timestamp)
        val entity = TransactionEntity.create(currentMonth = currentMonth, month = store.syncState.stateStore.stateFlow.value)
        // Inserting and committing happen in one database transaction, so a failure leaves no
        // partial row.
        return TransactionHelper.runInTransaction(store.database, InsertContinuation(store, entity))
    }
}
