/*
 * Writes true to the permission-requested key of the notification DataStore, launched once the
 * permission request is answered.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import app.prefs.NotificationPrefs

suspend fun PreferenceWriteCoroutine(viewModel: SettingsViewModel) {
    viewModel.notificationPermissionPreferences.dataStore.edit {
        it[NotificationPrefs.PERMISSION_REQUESTED_KEY] = true
    }
}
