/*
 * Suspends 60 seconds for rule 0, 30 seconds otherwise, then returns true.
 */
package app.notification

import kotlinx.coroutines.delay

private suspend fun timedCheck(rule: Int): Boolean = when (rule) {
    0 -> { delay(60000); true }
    else -> { delay(30000); true }
}
