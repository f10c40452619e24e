/*
 * Builds a BankConnectionEntity from a BankConnection, stamps both timestamps from a single clock
 * reading and passes it to the DAO's add, returning add's result.
 */
package app.finance.loader

import app.debt.model.BankConnectionEntity
import app.finance2.BankConnection

internal class UpdateAccountContinuation(private val repository: AccountStore, private val account: BankConnection) {
    /**
     * No stored row is read first, so createdAt is now for updates as well as for inserts.
     */
    suspend fun invoke() = repository.clock.nowInstant().let { now ->
        repository.api.add(
            BankConnectionEntity(
                id = account.id,
                providerKey = account.providerKey,
                providerItemId = account.providerItemId,
                institutionName = account.institutionName,
                status = account.status,
                lastSyncAt = account.lastSyncAt,
                createdAt = now,
                updatedAt = now,
                organizationId = account.organizationId,
            ),
        )
    }
}
