/*
 * Reads one account by id and maps it with toAccount, giving null when absent.
 */
package app.finance.loader

import app.mapping.toAccount

class DebtLookupById(
    private val repository: AccountRepository,
    private val debtId: Long,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = repository.accountDao.getById(debtId)?.toAccount()
}
