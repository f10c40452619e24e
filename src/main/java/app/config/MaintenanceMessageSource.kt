/*
 * Derives maintenance status from the remote settings stream, either once on demand or as a
 * continuous flow.
 */
package app.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import settings.RemoteSettingsRepository

/**
 * Tells the online jobs (bank, assistant, update) whether the backend is in maintenance: FULL and
 * ONLINE_FEATURES_ONLY both stop them.
 */
class MaintenanceMessageSource(private val settings: RemoteSettingsRepository) {
    /** The maintenance message while maintenance is on, null otherwise. */
    suspend fun getMaintenanceMessage(): String? {
        // first() suspends until the settings emit one config and then stops collecting, so this
        // returns a single snapshot.
        val config = settings.observe().first()
        // Any mode other than NONE returns the message, even when the message is empty.
        return if (config.maintenanceMode == MaintenanceMode.NONE) null else config.maintenanceMessage
    }

    /** True while maintenance is on. */
    val configFlow: Flow<Boolean> = settings.observe().map { it.maintenanceMode != MaintenanceMode.NONE }
}
