/*
 * Writes the quiet-hours switch and both boundary hours to the DataStore in a single edit, so the
 * three keys change together.
 */
package app.notifications

import androidx.datastore.preferences.core.edit

internal class SetQuietHoursJob(
    private val viewModel: NotificationSettingsViewModel,
    private val quietEnabled: Boolean,
    private val startHour: Int,
    private val endHour: Int,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        require(value = startHour in 0..23)
        require(value = endHour in 0..23)
        // Both hours must be in 0..23 and must differ. For example, 22 and 7 pass, while 8 and 8
        // throw IllegalArgumentException before anything is written.
        require(value = startHour != endHour)
        viewModel.preferences.dataStore.edit { prefs ->
            prefs[NotificationConfig.QUIET_ENABLED] = quietEnabled
            prefs[NotificationConfig.QUIET_START_HOUR] = startHour
            prefs[NotificationConfig.QUIET_END_HOUR] = endHour
        }
    }
}
