package app.finance.loader

import androidx.room.withTransaction
import app.finance2.Transaction
import app.mapping.toEntity

/** Saves a new transaction inside a database transaction and returns its new id. */
internal class CreateTransactionContinuation(private val input: Transaction, private val store: TransactionRepository) {
    suspend fun invoke(): Long {
        val timestamp = store.clock.nowInstant()
        // A transaction without an organization goes to the one being shown.
        val entity = input.toEntity(timestamp).let { it.copy(organizationId = it.organizationId ?: store.session.activeOrganizationId.value) }
        // Inserting and committing happen in one database transaction, so a failure leaves no
        // partial row.
        return store.database.withTransaction { InsertContinuation(store, entity)() }
    }
}
