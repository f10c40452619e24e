/*
 * Turns one notification type on or off in the stored set of enabled type names.
 */
package app.notifications

import androidx.datastore.preferences.core.edit
import app.finance2.UpdateInfo

internal class SetTypeEnabledJob(
    private val viewModel: NotificationSettingsViewModel,
    private val type: UpdateInfo,
    private val enabled: Boolean,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.preferences.dataStore.edit { prefs ->
            val current = prefs[NotificationConfig.TYPES_ENABLED]?.toMutableSet()
                ?: UpdateInfo.entries.map { it.name }.toMutableSet()
            if (enabled) {
                current.add(type.name)
            } else {
                current.remove(type.name)
            }
            prefs[NotificationConfig.TYPES_ENABLED] = current
        }
    }
}
