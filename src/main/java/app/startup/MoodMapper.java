/*
 * Maps eight Granularity values to an AppIconAlias. NORMAL, HAPPY, ALERT and CELEBRATION get their
 * own alias; SLEEPING, GOAL_PROGRESS, STREAK_ON_FIRE and GROWING share NORMAL.
 */
package app.startup;

import app.finance2.Granularity;

import kotlin.NoWhenBranchMatchedException;

/**
 * Maps a {@link Granularity} to its on-device {@link AppIconAlias}.
 */
public final class MoodMapper {

    public static AppIconAlias mapType(Granularity granularity) {
        return switch (granularity) {
            case NORMAL -> AppIconAlias.NORMAL;
            case HAPPY -> AppIconAlias.HAPPY;
            case ALERT -> AppIconAlias.ALERT;
            case CELEBRATION -> AppIconAlias.CELEBRATION;
            case SLEEPING, GOAL_PROGRESS, STREAK_ON_FIRE, GROWING ->
                    AppIconAlias.NORMAL;
            // Any Granularity not named above throws NoWhenBranchMatchedException instead of
            // picking an alias.
            default -> throw new NoWhenBranchMatchedException();
        };
    }
}
