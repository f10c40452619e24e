/*
 * Runs CommitContinuation for one id inside one Room transaction, so its steps commit or roll back
 * together.
 */
package app.finance.loader

import androidx.room.withTransaction

internal class RunInTransactionContinuation(
    private val store: TransactionRepository,
    private val id: Long,
) {
    suspend fun invoke() = store.database.withTransaction { CommitContinuation(store, id)() }
}
