/*
 * Keeps each token's timeout runnable in a map under lock, so that cancel can find it and remove
 * it from the handler.
 */
package scheduler

import androidx.work.WorkInfo
import androidx.work.impl.DefaultRunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

// Posts one runnable per token after timeoutMillis; cancel removes it before it runs.
class TimeoutScheduler(
    val runnableScheduler: DefaultRunnableScheduler,
    val listener: WorkLauncher
) {
    /**
     * 90 minutes, which is 5,400,000 ms.
     */
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pendingTasks = LinkedHashMap<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        val pendingRunnable = synchronized(lock) {
            pendingTasks.remove(token)
        } ?: return
        // The map removal happens under the lock and the handler removal outside it. An unknown or
        // already cancelled token returns early.
        runnableScheduler.handler.removeCallbacks(pendingRunnable)
    }

    fun schedule(token: StartStopToken) {
        // When the runnable fires, the listener stops the token's work with STOP_REASON_TIMEOUT.
        val runnable = Runnable { listener.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT) }
        synchronized(lock) {
            pendingTasks.put(token, runnable)
        }
        runnableScheduler.handler.postDelayed(runnable, timeoutMillis)
    }
}
