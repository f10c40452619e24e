package app.finance.loader

import app.dates.TimeSource
import app.database.BankConnectionDao
import app.finance2.BankConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Callers read api and clock directly from this class.
 */
class AccountStore(
    val api: BankConnectionDao,
    val clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
) {
    /** The connection of one aggregator item, by its provider item id. */
    suspend fun findByExternalId(providerItemId: String): BankConnection? =
        withContext(dispatcher) { GetByIdContinuation(this@AccountStore, providerItemId).invoke() }

    /** Creates the connection when its id is 0, else updates it; returns its id. */
    suspend fun upsert(connection: BankConnection): Long =
        withContext(dispatcher) { UpdateAccountContinuation(this@AccountStore, connection).invoke() }
}
