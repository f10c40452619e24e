package app.notification

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.dates.TimeSource
import app.finance2.NotificationRule
import app.finance2.NotificationType
import java.security.MessageDigest

/**
 * Keeps the history of sent notifications in the shared DataStore, keyed by a
 * SHA-256 hash of the two identifying strings of each notification.
 */
class NotificationHistory(
    val dataStore: DataStore<Preferences>,
    val clock: TimeSource,
) {

    /**
     * Hashes [alertKey] and [notificationKey] (separated by a NUL character)
     * into a hex key and lets [rule] update the history under that key inside
     * a single DataStore edit. Returns whatever the edit produced.
     */
    suspend fun wasNotificationSent(
        rule: NotificationRule,
        alertKey: String,
        notificationKey: String,
    ): Any? {
        // A new digest per call keeps concurrent callers from sharing MessageDigest state, which
        // is not thread-safe.
        val digest = MessageDigest.getInstance("SHA-256")
        // The NUL separator keeps pairs like ("ab","c") and ("a","bc") from hashing to the same
        // key.
        val bytes = "$alertKey\u0000$notificationKey".toByteArray(Charsets.UTF_8)
        // Each byte becomes two lowercase hex digits, so the key is always 64 characters long.
        val hashKey = digest.digest(bytes).joinToString("") { "%02x".format(it) }
        var result: Any? = null
        // Reading and updating inside one edit makes the check and the write atomic against other
        // edits of this DataStore.
        dataStore.edit { preferences ->
            result = rule.record(preferences, hashKey, clock)
        }
        // Holds whatever the last run of the edit block assigned, or null if it never ran.
        return result
    }

    /**
     * The gate of FinancialNotificationWorker: true when a notification of [type] with this title
     * and message may be posted now, which is then recorded (NotificationGate.kt has the checks).
     */
    suspend fun shouldNotify(type: NotificationType, title: String, message: String): Boolean {
        val bytes = "$title\u0000$message".toByteArray(Charsets.UTF_8)
        val hash = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        return notificationGate(type, hash)
    }

    companion object {
        val HISTORY_KEY: Preferences.Key<Set<String>> = stringSetPreferencesKey("notification_sent_history_v1")
    }
}
