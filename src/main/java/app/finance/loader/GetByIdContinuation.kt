/*
 * Looks up one bank connection by provider item id and maps the stored row to a BankConnection.
 */
package app.finance.loader

import app.finance2.BankConnection

internal class GetByIdContinuation(private val repository: AccountStore, private val key: String) {
    /**
     * Returns null when findOne has no row for the key; otherwise the row's fields are copied one
     * to one into the model.
     */
    suspend fun invoke(): BankConnection? =
        repository.api.findOne(key)?.let {
            BankConnection(
                id = it.id,
                providerKey = it.providerKey,
                providerItemId = it.providerItemId,
                institutionName = it.institutionName,
                status = it.status,
                lastSyncAt = it.lastSyncAt,
                organizationId = it.organizationId,
            )
        }
}
