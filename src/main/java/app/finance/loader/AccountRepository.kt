/*
 * Exposes stored accounts as Flows of Account models and runs single reads and writes, with DAO
 * work run on the injected dispatcher. The streams use flowOn, so the query and the mapping run on
 * the dispatcher while collectors keep their own context, and the suspend calls wrap their work in
 * withContext. Several calls pass this repository to helper objects, and SaveAccountContinuation
 * reads accountDao and clock through it.
 */
package app.finance.loader

import app.dates.TimeSource
import app.database.AccountDao
import app.mapping.toAccount
import app.finance2.Account
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AccountRepository(
    val accountDao: AccountDao,
    val clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
) {
    fun observeAccounts(includeArchived: Boolean): Flow<List<Account>> {
        val dbFlow = accountDao.observeAll(includeArchived)
        // Each emitted row list is mapped row by row to Account, and an empty list stays empty.
        return dbFlow.map { rows -> rows.map { it.toAccount() } }.flowOn(dispatcher)
    }

    suspend fun refreshAccount(id: Long, pauseDebtAccrual: Boolean) {
        withContext(dispatcher) { DebtBalanceRefresh(this@AccountRepository, id, pauseDebtAccrual)(this) }
    }

    /** Creates the account when its id is 0, else updates it; returns its id. */
    suspend fun save(account: Account): Long = withContext(dispatcher) { SaveAccountContinuation(this@AccountRepository, account).invoke() }

    suspend fun delete(id: Long) = withContext(dispatcher) { GoalDelete(this@AccountRepository, id)(this) }

    suspend fun getAccount(id: Long): Account? = withContext(dispatcher) { DebtLookupById(this@AccountRepository, id)(this) }

    suspend fun findByExternalId(externalAccountId: String): Account? =
        withContext(dispatcher) { accountDao.findByExternalId(externalAccountId)?.toAccount() }

    fun observeTotalBalance(): Flow<Long> = accountDao.observeTotalBalance().flowOn(dispatcher)
}
