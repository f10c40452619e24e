/*
 * Builds a table indexed by NotificationCategory ordinal that gives five categories the case
 * numbers 1 to 5; every other slot stays 0.
 */
package app.notifications;

import finance.NotificationCategory;

public abstract class SMapping {

    public static final int[] $SwitchMap$finance$NotificationCategory;

    static {
        int[] is = new int[NotificationCategory.values().length];
        // Each store has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only its own slot at 0.
        try {
            is[NotificationCategory.DEBTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotificationCategory.GOALS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotificationCategory.WEEKLY_SUMMARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotificationCategory.INSIGHTS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotificationCategory.REMINDERS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$finance$NotificationCategory = is;
    }
}
