/*
 * Hands out Dispatchers.IO through a static accessor, callable from Java as
 * ApplicationScopes.scope().
 */
package support

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the repositories of the application component run their database work on. */
object ApplicationScopes {
    @JvmStatic
    fun scope(): CoroutineDispatcher = Dispatchers.IO
}
