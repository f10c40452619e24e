package app.notifications

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** The keys of the notification settings in the preferences DataStore. */
object NotificationConfig {
    val TYPES_ENABLED = stringSetPreferencesKey("notification_types_enabled")
    val MAX_PER_DAY = intPreferencesKey("notification_max_per_day")
    val QUIET_ENABLED = booleanPreferencesKey("notification_quiet_enabled")
    val QUIET_START_HOUR = intPreferencesKey("notification_quiet_start_hour")
    val QUIET_END_HOUR = intPreferencesKey("notification_quiet_end_hour")
}
