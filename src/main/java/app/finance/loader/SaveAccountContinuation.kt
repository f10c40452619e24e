/*
 * Converts an Account into an AccountEntity stamped with the current clock time and passes it to
 * the DAO's save, returning the id that save produces.
 */
package app.finance.loader

import app.debt.model.AccountEntity
import app.finance2.Account

internal class SaveAccountContinuation(
    private val repository: AccountRepository,
    private val account: Account,
) {
    suspend fun invoke(): Long {
        // A single instant is read so that createdAt and updatedAt are equal, and createdAt is set
        // to now even when the account already has an id.
        val now = repository.clock.nowInstant()
        val entity = AccountEntity(
            id = account.id,
            name = account.name,
            type = account.type,
            institution = account.institution,
            currentBalanceCents = account.currentBalance.cents,
            availableBalanceCents = account.availableBalance?.cents,
            currency = account.currency,
            bankConnectionId = account.bankConnectionId,
            externalAccountId = account.externalAccountId,
            lastSyncAt = account.lastSyncAt,
            archived = account.archived,
            isDemo = account.isDemo,
            createdAt = now,
            updatedAt = now,
        )
        return repository.accountDao.save(entity)
    }
}
