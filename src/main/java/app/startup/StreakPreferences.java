package app.startup;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * DataStore keys of the daily-use streak that StreakUpdater keeps: the last day the app was used
 * (epoch day), the current run of consecutive days and the best run.
 */
public final class StreakPreferences {
    public static final StreakPreferencesCompanion Companion = new StreakPreferencesCompanion();
    public static final Preferences.Key<Long> LAST_ACTIVE_DAY = PreferencesKeys.longKey("streak_last_active_day");
    public static final Preferences.Key<Integer> CURRENT_STREAK = PreferencesKeys.intKey("streak_current");
    public static final Preferences.Key<Integer> BEST_STREAK = PreferencesKeys.intKey("streak_best");
}

/** The companion StreakUpdater reads the keys through. */
final class StreakPreferencesCompanion {
}
