/*
 * Helpers for running worker and view-model code in Robolectric: hand-made WorkerParameters, and a
 * loop that drives the paused main looper until a result appears.
 */
package app.testing

import android.content.Context
import android.os.Looper
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf

/** The parameters WorkManager hands a worker it builds through the app's WorkerFactory (work-testing is not served). */
fun workerParameters(): WorkerParameters {
    // Every executor here runs its task on the calling thread, so worker work finishes inside the
    // test's own call.
    val direct = Executor { it.run() }
    return WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Default,
        WorkManagerTaskExecutor(direct), object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters) = null },
        { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground work") },
    )
}

/**
 * Runs the main looper (where view models work) until [value] gives non-null, letting its clock move
 * on [step] each turn so delays pass; fails after 20 s.
 */
fun <T : Any> awaitMain(step: Duration = Duration.ofMillis(100), value: () -> T?): T {
    // This is a real-time deadline, separate from the looper clock that idleFor moves by step each
    // turn.
    val end = System.nanoTime() + 20_000_000_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        // The value is read after each idle, so work posted during that turn is seen; a null
        // result keeps the loop going until the deadline check fails.
        value()?.let { return it }
        check(System.nanoTime() < end) { "timed out" }
        Thread.sleep(5)
    }
}
