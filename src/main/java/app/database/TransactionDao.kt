/*
 * Declares the transaction store. Range and list reads take a nullable organization id next to
 * their dates, and single rows are found by local id or by external id.
 */
package app.database

import app.debt.model.TransactionEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `transactions` table; [EnumConverters] implements it. */
interface TransactionDao {
    fun observeAll(organizationId: String?): Flow<List<TransactionEntity>>

    fun observeBetween(start: LocalDate, end: LocalDate, organizationId: String?): Flow<List<TransactionEntity>>

    suspend fun getBetween(start: LocalDate, end: LocalDate, organizationId: String?): List<TransactionEntity>

    /**
     * Returns null when no transaction has the id.
     */
    suspend fun getById(id: Long): TransactionEntity?

    suspend fun findByExternalId(externalId: String): TransactionEntity?

    suspend fun pendingSince(since: Long): List<TransactionEntity>

    suspend fun insert(transaction: TransactionEntity): Long

    /** Inserts every transaction, skipping those whose externalId is already stored. */
    suspend fun insertAll(transactions: List<TransactionEntity>)

    /**
     * Returns an Int, while insert returns the Long id of the new row.
     */
    suspend fun update(transaction: TransactionEntity): Int

    suspend fun deleteById(id: Long)

    suspend fun linkExternalId(id: Long, externalId: String)
}
