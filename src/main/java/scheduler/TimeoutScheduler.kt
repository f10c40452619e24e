package scheduler

import androidx.work.WorkInfo
import androidx.work.impl.DefaultRunnableScheduler as HandlerScheduler
import androidx.work.impl.StartStopToken as SyncItem
import androidx.work.impl.WorkLauncher as TimeoutListener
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
        val runnable = Runnable { listener.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT) }
        synchronized(lock) {
            val previous = pendingTasks.put(token, runnable)
        }
        (runnableScheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
    }
}
