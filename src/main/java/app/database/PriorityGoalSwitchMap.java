/*
 * Fills two ordinal-indexed case tables at class initialization so switches can branch on ints.
 * GoalPriority is numbered LOW 1, MEDIUM 2, HIGH 3, and GoalStatus is numbered ACTIVE 1, ACHIEVED
 * 2, ARCHIVED 3.
 */
package app.database;

import app.finance2.GoalPriority;
import app.finance2.GoalStatus;

/**
 * Ordinal lookup tables for switches over the goal enums.
 */
public abstract class PriorityGoalSwitchMap {
    public static final int[] $SwitchMap$app$finance2$GoalPriority;
    public static final int[] $SwitchMap$app$finance2$GoalStatus;

    static {
        int[] priorities = new int[GoalPriority.values().length];
        // A constant missing at run time throws NoSuchFieldError here; the error is swallowed, its
        // slot stays 0, and later slots still fill.
        try {
            priorities[GoalPriority.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            priorities[GoalPriority.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            priorities[GoalPriority.HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$GoalPriority = priorities;
        int[] statuses = new int[GoalStatus.values().length];
        try {
            statuses[GoalStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[GoalStatus.ACHIEVED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[GoalStatus.ARCHIVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$GoalStatus = statuses;
    }
}
