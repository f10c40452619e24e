/*
 * Converts one installment to an entity stamped with the repository clock's current instant and
 * inserts it through the debt DAO.
 */
package app.finance.loader

import app.finance2.DebtInstallment
import app.mapping.toEntity

class DebtInstallmentInsert(
    private val repository: DebtRepository,
    private val installment: DebtInstallment,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        repository.debtDao.insertInstallment(installment.toEntity(repository.clock.nowInstant()))
}
