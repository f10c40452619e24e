/*
 * Starts snapshot read observation for the holder behind source. Then, under the holder's mutex,
 * it stores the current value and resumes any waiting continuation with it.
 */
package ui

import kotlin.coroutines.resume
import values.ValueSource

class MutexedCollectCoroutine(
    private val source: ValueSource
) {
    suspend fun run() {
        val collector = source as SnapshotValueHolder
        TransitionSupport.snapshotObserver.observeReads(
            collector,
            ObserverCallbacks.onStateChanged,
            collector.readBlock,
        )
        val mutex = collector.mutex
        mutex.lock()
        try {
            collector.latestValue = source.currentValue()
            collector.pendingContinuation?.resume(source.currentValue())
            // Clearing the continuation ensures it is resumed only once. Resuming a continuation a
            // second time throws IllegalStateException.
            collector.pendingContinuation = null
        } finally {
            mutex.unlock()
        }
    }
}
