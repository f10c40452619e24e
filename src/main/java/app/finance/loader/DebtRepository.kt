package app.finance.loader

import app.database.DebtEnumConverter
import app.dates.TimeSource
import app.finance2.Debt
import app.finance2.DebtInstallment
import com.landevan.financas.data.local.ArxDatabase
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Read side for debts and installments; every flow maps rows to domain objects on the given
 * dispatcher.
 */
class DebtRepository(
    val db: ArxDatabase,
    val debtDao: DebtEnumConverter,
    val clock: TimeSource,
    val dispatcher: CoroutineDispatcher,
) {
    fun observeDebts(): Flow<List<Debt>> = debtDao.observeDebts().map { rows ->
        rows.map { BalanceListFormatter.toDebt(it) }
    }.flowOn(dispatcher)

    fun observeInstallments(): Flow<List<DebtInstallment>> = debtDao.observeInstallments().map { rows ->
        rows.map { BalanceListFormatter.toDebtInstallment(it) }
    }.flowOn(dispatcher)

    /**
     * Bounds are passed as epoch milliseconds, so sub-millisecond precision in start and end is
     * dropped.
     */
    fun observeDebtsBetween(start: Instant, end: Instant): Flow<List<Debt>> = debtDao.observeSettledDebtsBetween(start.toEpochMilli(), end.toEpochMilli()).map { rows ->
        rows.map { BalanceListFormatter.toDebt(it) }
    }.flowOn(dispatcher)

    /**
     * The date is passed through unchanged, with no conversion to an instant or time zone.
     */
    fun observeInstallmentsOn(date: LocalDate): Flow<List<DebtInstallment>> = debtDao.observeInstallmentsOn(date).map { rows ->
        rows.map { BalanceListFormatter.toDebtInstallment(it) }
    }.flowOn(dispatcher)
}
