package app.notification

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Holds the notification history [DataStore] together with a flow over its data.
 */
class NotificationHistoryHolder(val dataStore: DataStore<Preferences>) {
    /**
     * Index 0 sends every collection of the store's data through IndexedCollector with index 0.
     */
    val historyFlow: IndexedFlow = IndexedFlow(dataStore.data, 0)
}
