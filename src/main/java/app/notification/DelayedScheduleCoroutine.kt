/*
 * Waits 45 seconds, then enqueues the financial notification check.
 */
package app.notification

import kotlinx.coroutines.delay

private suspend fun NotificationDependencies.delayedSchedule() {
    delay(45_000)
    NotificationDependencies.schedule(context)
}
