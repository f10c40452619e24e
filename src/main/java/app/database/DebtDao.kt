/*
 * Declares the debt and installment store, with suspend functions for one-shot reads and writes
 * and Flow-returning functions for reads that keep emitting. Each debt has a local Long id.
 * linkExternalId can tie it to an external String id, and findByExternalId finds it again by that
 * id.
 */
package app.database

import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `debts` and `debt_installments` tables; [DebtEnumConverter] implements it. */
interface DebtDao {
    fun observeDebts(): Flow<List<DebtEntity>>

    /**
     * Emits null while no debt has this id, rather than failing.
     */
    fun observeDebt(id: Long): Flow<DebtEntity?>

    suspend fun getDebt(id: Long): DebtEntity?

    suspend fun findByExternalId(externalId: String): DebtEntity?

    suspend fun pendingSince(since: Long): List<DebtEntity>

    /**
     * Both bounds are Long values, unlike the LocalDate bounds of the installment queries.
     */
    fun observeSettledDebtsBetween(fromMillis: Long, toMillis: Long): Flow<List<DebtEntity>>

    /** The pending installments of every debt, by due date. */
    fun observeInstallments(): Flow<List<DebtInstallmentEntity>>

    fun observeInstallments(debtId: Long): Flow<List<DebtInstallmentEntity>>

    /** The pending installments due on or before [date]. */
    fun observeInstallmentsOn(date: LocalDate): Flow<List<DebtInstallmentEntity>>

    /**
     * Returns null when no installment has this id.
     */
    suspend fun getInstallment(id: Long): DebtInstallmentEntity?

    suspend fun insertDebt(debt: DebtEntity): Long

    suspend fun insertInstallment(installment: DebtInstallmentEntity): Long

    /** Inserts the installments, skipping any whose (debtId, number) is already stored. */
    suspend fun insertInstallments(installments: List<DebtInstallmentEntity>)

    /** Stores the debt, replacing the row of its id. */
    suspend fun upsertDebt(debt: DebtEntity)

    /** Stores the installment, replacing the row of its id. */
    suspend fun upsertInstallment(installment: DebtInstallmentEntity)

    suspend fun deleteInstallments(debtId: Long)

    suspend fun deleteDebt(id: Long)

    suspend fun linkExternalId(id: Long, externalId: String)
}
