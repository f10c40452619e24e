package app.finance.loader

import app.dates.TimeSource
import app.database.AccountListQuery
import app.database.AccountTypeConverter
import app.database.CursorUtil
import app.finance2.Account
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class AccountRepository(
    val api: AccountTypeConverter,
    val clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
) {
    fun observeAccounts(includeArchived: Boolean): Flow<List<Account>> {
        // The query is tied to the "accounts" table, so the flow emits again whenever that table
        // changes.
        val dbFlow = CursorUtil.createFlow(api.repository, arrayOf("accounts"), AccountListQuery(includeArchived, api))
        // The flowOn(dispatcher) call moves the upstream query work onto the repository's
        // dispatcher, while the collector stays on its own context.
        return TableFlow(dbFlow, 0).flowOn(dispatcher)
    }

    suspend fun refreshAccount(id: Long, pauseDebtAccrual: Boolean) {
        // The refresh runs on the repository's dispatcher, and the call suspends until it
        // finishes.
        withContext(dispatcher, DebtBalanceRefresh(this, id, pauseDebtAccrual))
    }
}
