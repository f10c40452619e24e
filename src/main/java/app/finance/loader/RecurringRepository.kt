package app.finance.loader

import app.dates.TimeSource
import app.database.MatchStatusConverter
import kotlinx.coroutines.CoroutineDispatcher

/**
 * This class holds the api and clock that the continuations read directly.
 */
class RecurringRepository(
    val api: MatchStatusConverter,
    val clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
)
