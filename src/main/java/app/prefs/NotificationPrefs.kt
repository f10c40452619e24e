package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Holds the flag for whether notification permission was already asked for.
 */
class NotificationPrefs(
    private val dataStore: DataStore<Preferences>
) {

    /**
     * Reads one snapshot rather than observing; a missing key means never requested, so this
     * returns false.
     */
    suspend fun isNotificationPermissionRequested(): Boolean {
        return dataStore.data.first()[NOTIFICATION_PERMISSION_REQUESTED_ONCE] ?: false
    }

    companion object {
        private val NOTIFICATION_PERMISSION_REQUESTED_ONCE =
            booleanPreferencesKey("notification_permission_requested_once")
    }
}
