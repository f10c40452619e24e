/*
 * Converts one debt to an entity stamped with the current instant and inserts it, returning the
 * DAO's insert result.
 */
package app.finance.loader

import app.finance2.Debt
import app.mapping.toEntity

class DebtRecordInsert(
    private val repository: DebtRepository,
    private val debt: Debt,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        repository.debtDao.insertDebt(debt.toEntity(repository.clock.nowInstant()))
}
