package app.startup

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.dates.TimeSource

/**
 * Where the daily-use streak lives (StreakPreferences in the app's DataStore); MainActivity records
 * each day the app is opened through StreakUpdater, dated by [clock].
 */
class EngagementStore(val dataStore: DataStore<Preferences>, val clock: TimeSource)
