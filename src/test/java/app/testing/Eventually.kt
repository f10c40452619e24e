/*
 * Helpers that wait for view model work in Robolectric tests. They run the main looper in a loop
 * until a condition holds or a timeout ends.
 */
package app.testing

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, where view models' coroutines resume, until [done] holds; fails after [timeoutMs]. */
fun eventually(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idling before each check lets posted work run first. The check comes before the deadline
        // test, so a condition met at the last moment still passes.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "not reached in $timeoutMs ms" }
        // The short sleep gives the database and IO threads time to answer.
        Thread.sleep(10)
    }
}

/** Waits in a compose test until [condition] holds, running the main looper, where the view models' coroutines resume. */
fun ComposeTestRule.waitRunningMain(timeoutMs: Long = 10_000, condition: () -> Boolean) =
    waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/**
 * Waits for [text] in a test whose clock runs by hand: the clock moves a tenth of a second at a time
 * while real time passes too, since the database answers on its own threads.
 */
fun ComposeTestRule.advanceUntilText(text: String, substring: Boolean = false, timeoutMs: Long = 20_000) {
    val end = System.currentTimeMillis() + timeoutMs
    while (onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty()) {
        check(System.currentTimeMillis() < end) { "\"$text\" did not show" }
        // Each turn moves the paused compose clock 100 ms forward, then runs the main looper work
        // that this released.
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Waits until a node whose text contains [text] shows. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000) =
    waitRunningMain(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
