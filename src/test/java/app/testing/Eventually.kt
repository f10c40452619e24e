package app.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, where view models' coroutines resume, until [done] holds; fails after [timeoutMs]. */
fun eventually(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "not reached in $timeoutMs ms" }
        Thread.sleep(10)
    }
}
