package app.notification

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.finance2.NotificationSettings
import app.settings.readNotificationSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds the notification history [DataStore] together with a flow over its data.
 */
class NotificationHistoryHolder(val dataStore: DataStore<Preferences>) {
    /**
     * The notification settings, read again on every change of the store's data.
     */
    val historyFlow: Flow<NotificationSettings> = dataStore.data.map(::readNotificationSettings)
}
