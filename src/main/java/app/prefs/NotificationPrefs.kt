/*
 * Records in a Preferences DataStore whether the notification permission request has been made.
 * One suspending call reads the flag and another writes it.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class NotificationPrefs(
    val dataStore: DataStore<Preferences>
) {

    suspend fun isNotificationPermissionRequested(): Boolean {
        // An unset key reads as false, so a fresh install reports that the permission was not yet
        // requested.
        return dataStore.data.first()[PERMISSION_REQUESTED_KEY] ?: false
    }

    suspend fun setPermissionRequested(requested: Boolean) {
        dataStore.edit { it[PERMISSION_REQUESTED_KEY] = requested }
    }

    companion object {
        val PERMISSION_REQUESTED_KEY =
            booleanPreferencesKey("notification_permission_requested_once")
    }
}
