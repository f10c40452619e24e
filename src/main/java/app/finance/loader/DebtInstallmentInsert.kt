package app.finance.loader

import app.finance2.DebtInstallment
import app.ui2.MonthFormatter

/**
 * Inserts one installment, stamped with the repository clock's current instant at call time.
 */
class DebtInstallmentInsert(
    private val repository: DebtRepository,
    private val installment: DebtInstallment,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        repository.debtDao.insertInstallment(MonthFormatter.installmentToEntity(installment, repository.clock.nowInstant()))
}
