/*
 * Reads one account by exact name once and maps it with MonthFormatter, giving null when none
 * matches.
 */
package app.finance.loader

import app.ui2.MonthFormatter

class DebtLookup(
    private val repository: AccountRepository,
    private val name: String,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = repository.accountDao.getAccountByNameOnce(name)?.let(MonthFormatter::accountFromEntity)
}
