package app.startup;

/**
 * Coroutine body that updates the stored streak counters for a given day.
 */
public final class StreakUpdater extends Xb.i_2 implements fc.e_2 {

    public final long streakValue;
    public Object owner;

    /**
     * streakValue is the day number being recorded; days are compared as consecutive integers.
     */
    public StreakUpdater(long target, Vb.d_2 continuation) {
        super(2, continuation);
        streakValue = target;
    }

    @Override
    public final Vb.d_2 create(Object target, Vb.d_2 continuation) {
        StreakUpdater streakUpdater = new StreakUpdater(streakValue, continuation);
        streakUpdater.owner = target;
        return streakUpdater;
    }

    @Override
    public final Object invoke(Object invokeSuspend1, Object invokeSuspend2) {
        // Each invocation builds a fresh instance bound to the given preferences, so one instance
        // is never reused across calls.
        StreakUpdater streakUpdater = (StreakUpdater) create((U1.b_2) invokeSuspend1, (Vb.d_2) invokeSuspend2);
        Rb.A_2 unit = Rb.A_2.a;
        return streakUpdater.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        Wb.a_2 coroutineSingletons = Wb.a_2.COROUTINE_SUSPENDED;

        i3.f_2.J(o);
        U1.b_2 prefs = (U1.b_2) owner;
        StreakPreferencesCompanion companion = StreakPreferences.Companion;
        U1.g_2 lastDayKey = StreakPreferences.LAST_ACTIVE_DAY;
        companion.getClass();
        Long l = (Long) prefs.c(lastDayKey);
        U1.g_2 streakKey = StreakPreferences.CURRENT_STREAK;
        companion.getClass();
        Integer storedStreak = (Integer) prefs.c(streakKey);
        int best = 0;
        // Missing stored counters are read as 0.
        int streak = storedStreak != null ? storedStreak.intValue() : 0;
        U1.g_2 bestKey = StreakPreferences.BEST_STREAK;
        companion.getClass();
        Integer storedBest = (Integer) prefs.c(bestKey);
        if (storedBest != null) {
            best = storedBest.intValue();
        }
        // Only a day later than the last recorded one changes anything; the same or an earlier day
        // leaves all three values untouched.
        if (l == null || l.longValue() < streakValue) {
            boolean consecutive = false;
            long day = streakValue;
            // The streak continues only if the last day is exactly one before; e.g. last 10, new
            // 11 gives streak + 1, while last 9, new 11 resets to 1.
            if (l != null && l.longValue() == day - 1) {
                consecutive = true;
            }
            int newStreak = consecutive ? streak + 1 : 1;
            // Best never decreases: with best 5 and a new streak of 3, best stays 5.
            int max = Math.max(best, newStreak);
            companion.getClass();
            // The last day is written first, then the streak, then the best.
            prefs.e(lastDayKey, new Long(day));
            companion.getClass();
            prefs.e(streakKey, new Integer(newStreak));
            companion.getClass();
            prefs.e(bestKey, new Integer(max));
        }
        return Rb.A_2.a;
    }
}
