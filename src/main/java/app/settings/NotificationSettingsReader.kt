package app.settings

import androidx.datastore.preferences.core.Preferences
import app.finance2.NotificationSettings
import app.finance2.UpdateInfo
import app.notifications.NotificationConfig

/**
 * The stored notification settings. Never set: every kind on, 3 a day, quiet hours off with the
 * window 22:00 to 07:00.
 */
fun readNotificationSettings(prefs: Preferences): NotificationSettings = NotificationSettings(
    enabledCategories = prefs[NotificationConfig.TYPES_ENABLED] ?: UpdateInfo.entries.map { it.name }.toSet(),
    dailyLimit = prefs[NotificationConfig.MAX_PER_DAY] ?: 3,
    quietHoursEnabled = prefs[NotificationConfig.QUIET_ENABLED] ?: false,
    quietStartHour = prefs[NotificationConfig.QUIET_START_HOUR] ?: 22,
    quietEndHour = prefs[NotificationConfig.QUIET_END_HOUR] ?: 7,
)
