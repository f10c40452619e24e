/*
 * Reads and writes debts and their installments through the debt DAO, mapping rows to domain
 * types. Each observe method maps the DAO's flow of rows, and flowOn runs that mapping on the
 * injected dispatcher. Single reads and inserts switch to the dispatcher with withContext. Writes
 * that touch several rows run in one Room transaction, so they commit or roll back together. The
 * clock supplies the timestamp passed to every entity conversion.
 */
package app.finance.loader

import androidx.room.withTransaction
import app.database.DebtDao
import app.dates.TimeSource
import app.finance2.Debt
import app.finance2.DebtInstallment
import app.mapping.toDebt
import app.mapping.toDebtInstallment
import app.mapping.toEntity
import com.landevan.financas.data.local.ArxDatabase
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DebtRepository(
    val db: ArxDatabase,
    val debtDao: DebtDao,
    val clock: TimeSource,
    val dispatcher: CoroutineDispatcher,
) {
    fun observeDebts(): Flow<List<Debt>> = debtDao.observeDebts().map { rows ->
        rows.map { it.toDebt() }
    }.flowOn(dispatcher)

    fun observeInstallments(): Flow<List<DebtInstallment>> = debtDao.observeInstallments().map { rows ->
        rows.map { it.toDebtInstallment() }
    }.flowOn(dispatcher)

    /**
     * Both bounds go to the DAO's settled-debts query as epoch milliseconds, so the list holds
     * only what that query returns for the range.
     */
    fun observeDebtsBetween(start: Instant, end: Instant): Flow<List<Debt>> = debtDao.observeSettledDebtsBetween(start.toEpochMilli(), end.toEpochMilli()).map { rows ->
        rows.map { it.toDebt() }
    }.flowOn(dispatcher)

    fun observeInstallmentsOn(date: LocalDate): Flow<List<DebtInstallment>> = debtDao.observeInstallmentsOn(date).map { rows ->
        rows.map { it.toDebtInstallment() }
    }.flowOn(dispatcher)

    fun observeDebt(id: Long): Flow<Debt?> = debtDao.observeDebt(id).map { it?.toDebt() }.flowOn(dispatcher)

    /** The installments of one debt, by number. */
    fun observeInstallments(debtId: Long): Flow<List<DebtInstallment>> = debtDao.observeInstallments(debtId).map { rows ->
        rows.map { it.toDebtInstallment() }
    }.flowOn(dispatcher)

    /**
     * The result is the value of the DAO insert, which callers treat as the new row id.
     */
    suspend fun insertDebt(debt: Debt): Long = withContext(dispatcher) { DebtRecordInsert(this@DebtRepository, debt)(this) }

    suspend fun insertInstallment(installment: DebtInstallment): Long = withContext(dispatcher) { DebtInstallmentInsert(this@DebtRepository, installment)(this) }

    /** Stores the debt and its installments, given the new debt's id, in one transaction; returns the debt's id. */
    suspend fun insertDebtWithInstallments(debt: Debt, installments: List<DebtInstallment>): Long = db.withTransaction {
        // One instant is reused so the debt and all its installments carry the same timestamp.
        val now = clock.nowInstant()
        // The debt is inserted first because its generated id is needed for the installments.
        val id = debtDao.insertDebt(debt.toEntity(now))
        // Each installment's debtId is replaced with the new id, so any debtId the caller set is
        // ignored.
        debtDao.insertInstallments(installments.map { it.copy(debtId = id).toEntity(now) })
        id
    }

    suspend fun getDebt(id: Long): Debt? = withContext(dispatcher) { debtDao.getDebt(id)?.toDebt() }

    suspend fun getInstallment(id: Long): DebtInstallment? = withContext(dispatcher) { debtDao.getInstallment(id)?.toDebtInstallment() }

    /** Stores the changed debt and installment (a payment) in one transaction. */
    suspend fun updatePayment(debt: Debt, installment: DebtInstallment) = db.withTransaction {
        val now = clock.nowInstant()
        debtDao.upsertInstallment(installment.toEntity(now))
        // The debt's updatedAt is set to the same instant as the installment before conversion.
        debtDao.upsertDebt(debt.copy(updatedAt = now).toEntity(now))
    }

    /** Deletes the debt and its installments in one transaction. */
    suspend fun delete(id: Long) = db.withTransaction {
        // Installments go before the debt they reference.
        debtDao.deleteInstallments(id)
        debtDao.deleteDebt(id)
    }
}
