/*
 * Coroutine body for a preferences edit. create binds the MutablePreferences given as the first
 * argument. invokeSuspend reads the last active day, the current streak and the best streak. It
 * writes all three only when no day is stored or streakValue is later than the stored day.
 */
package app.startup;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that updates the stored streak counters for a given day.
 */
public final class StreakUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Only a stored day equal to exactly streakValue - 1 counts as the previous day.
     */
    public final long streakValue;
    public Object owner;

    public StreakUpdater(long target, Continuation continuation) {
        super(2, continuation);
        streakValue = target;
    }

    @Override
    public final Continuation create(Object target, Continuation continuation) {
        StreakUpdater streakUpdater = new StreakUpdater(streakValue, continuation);
        streakUpdater.owner = target;
        return streakUpdater;
    }

    @Override
    public final Object invoke(Object invokeSuspend1, Object invokeSuspend2) {
        // The first argument is cast to MutablePreferences, so any other type fails with
        // ClassCastException before anything is read.
        StreakUpdater streakUpdater = (StreakUpdater) create((MutablePreferences) invokeSuspend1, (Continuation) invokeSuspend2);
        Unit unit = Unit.INSTANCE;
        return streakUpdater.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(o);
        MutablePreferences prefs = (MutablePreferences) owner;
        StreakPreferencesCompanion companion = StreakPreferences.Companion;
        Preferences.Key lastDayKey = StreakPreferences.LAST_ACTIVE_DAY;
        companion.getClass();
        Long l = (Long) prefs.get(lastDayKey);
        Preferences.Key streakKey = StreakPreferences.CURRENT_STREAK;
        companion.getClass();
        Integer storedStreak = (Integer) prefs.get(streakKey);
        int best = 0;
        // A missing current streak or best streak counts as 0.
        int streak = storedStreak != null ? storedStreak.intValue() : 0;
        Preferences.Key bestKey = StreakPreferences.BEST_STREAK;
        companion.getClass();
        Integer storedBest = (Integer) prefs.get(bestKey);
        if (storedBest != null) {
            best = storedBest.intValue();
        }
        // A stored day equal to or later than streakValue leaves everything unwritten, so
        // recording the same day twice does not grow the streak.
        if (l == null || l.longValue() < streakValue) {
            boolean consecutive = false;
            long day = streakValue;
            if (l != null && l.longValue() == day - 1) {
                consecutive = true;
            }
            // Stored day 10, streak 3, best 5: streakValue 11 gives streak 4 and best 5,
            // streakValue 13 gives streak 1 and best 5. With no stored day the streak is 1.
            int newStreak = consecutive ? streak + 1 : 1;
            int max = Math.max(best, newStreak);
            companion.getClass();
            prefs.set(lastDayKey, new Long(day));
            companion.getClass();
            prefs.set(streakKey, new Integer(newStreak));
            companion.getClass();
            prefs.set(bestKey, new Integer(max));
        }
        return Unit.INSTANCE;
    }
}
