package app.finance.loader

import app.dates.TimeSource
import app.database.ConnectionStatusConverter
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Callers read api and clock directly from this class.
 */
class AccountStore(
    val api: ConnectionStatusConverter,
    val clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
)
