package app.finance.loader

import app.di.TransactionHelper

internal class RunInTransactionContinuation(
    private val store: TransactionRepository,
    private val id: Long,
) {
    /**
     * CommitContinuation runs as one database transaction, so all of its steps succeed or fail
     * together.
     */
    suspend fun invoke() = TransactionHelper.runInTransaction(store.database, CommitContinuation(store, id))
}
