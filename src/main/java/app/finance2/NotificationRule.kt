/*
 * A fun interface, so a suspending lambda can serve as a rule; its result may be any value or
 * null.
 */
package app.finance2

import androidx.datastore.preferences.core.MutablePreferences
import app.dates.TimeSource

/** A check NotificationHistory.wasNotificationSent runs on the history under one hashed key, inside one edit. */
fun interface NotificationRule {
    suspend fun record(preferences: MutablePreferences, hashKey: String, clock: TimeSource): Any?
}
