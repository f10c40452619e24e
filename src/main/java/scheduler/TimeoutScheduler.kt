package scheduler

import callbacks.CharBufferWriter
import scheduling.HandlerScheduler
import support.SyncItem
import tasks.TimeoutListener
import android.os.Handler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

// Posts one runnable per token after timeoutMillis; cancel removes it before it runs.
class TimeoutScheduler(
    val runnableScheduler: HandlerScheduler,
    val listener: TimeoutListener
) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pendingTasks = LinkedHashMap<SyncItem, Runnable>()

    fun cancel(token: SyncItem) {
        val pendingRunnable = synchronized(lock) {
            pendingTasks.remove(token)
        } ?: return
        (runnableScheduler.handler as Handler).removeCallbacks(pendingRunnable)
    }

    fun schedule(token: SyncItem) {
        val runnable = CharBufferWriter(12, this, token)
        synchronized(lock) {
            val previous = pendingTasks.put(token, runnable)
        }
        (runnableScheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
    }
}
