/*
 * Writes the daily notification cap to the preferences DataStore, but only when it lies in 1..20.
 * That is the same range the settings stepper allows.
 */
package app.notifications

import androidx.datastore.preferences.core.edit

internal class SetMaxPerDayJob(
    private val viewModel: NotificationSettingsViewModel,
    private val maxPerDay: Int,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        require(value = maxPerDay in 1..20)
        viewModel.preferences.dataStore.edit { prefs -> prefs[NotificationConfig.MAX_PER_DAY] = maxPerDay }
    }
}
