/*
 * Suspends until its coroutine is cancelled, then cancels the given OkHttp call in the finally
 * block.
 */
package app.download

import kotlinx.coroutines.awaitCancellation
import okhttp3.internal.connection.RealCall

class CallCancellationTask(private val call: RealCall) {
    suspend fun run(): Nothing {
        try {
            awaitCancellation()
        } finally {
            call.cancel()
        }
    }
}
