/*
 * Declares the account table operations. The two observe methods return Flows for continuous
 * reads, and the rest are one-shot suspend calls. Writes take an explicit updatedAt, so the caller
 * supplies the timestamp, as a Long like the stored Instant columns.
 */
package app.database

import app.debt.model.AccountEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `accounts` table; [AccountTypeConverter] implements it. */
interface AccountDao {
    fun observeAll(includeArchived: Boolean): Flow<List<AccountEntity>>

    suspend fun getById(id: Long): AccountEntity?

    suspend fun pendingSince(since: Long): List<AccountEntity>

    suspend fun findByExternalId(externalAccountId: String): AccountEntity?

    /** Inserts the account, or updates it when its id exists; returns its id. */
    suspend fun save(account: AccountEntity): Long

    suspend fun setArchived(id: Long, archived: Boolean, updatedAt: Long)

    suspend fun adjustBalance(id: Long, deltaCents: Long, updatedAt: Long)

    suspend fun deleteById(id: Long)

    suspend fun countTransactions(accountId: Long): Int

    fun observeTotalBalance(): Flow<Long>
}
