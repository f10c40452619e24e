/*
 * Maps transactions to entities stamped with one shared timestamp and bulk-inserts them; rows
 * without an organization take the session's active one.
 */
package app.finance.loader

import app.finance2.Transaction
import app.mapping.toEntity
import java.time.Instant

suspend fun importTransactionsStep(
    repository: TransactionRepository,
    items: List<Transaction>,
    timestamp: Instant
) {
    repository.transactionDao.insertAll(items.map { transaction ->
        transaction.toEntity(timestamp).let { it.copy(organizationId = it.organizationId ?: repository.session.activeOrganizationId.value) }
    })
}
