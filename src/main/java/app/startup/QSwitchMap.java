/*
 * Builds a table indexed by Granularity ordinal that numbers eight values, from NORMAL as 1
 * through GROWING as 8; every other slot stays 0.
 */
package app.startup;

import app.finance2.Granularity;

public abstract class QSwitchMap {

    public static final int[] $SwitchMap$finance$Granularity;

    static {
        int[] is = new int[Granularity.values().length];
        // Each store sits in its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest of the table filled.
        try {
            is[Granularity.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.HAPPY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.CELEBRATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.SLEEPING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.GOAL_PROGRESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.STREAK_ON_FIRE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[Granularity.GROWING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$finance$Granularity = is;
    }
}
