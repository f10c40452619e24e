/*
 * Builds the table once, in the static initializer; readers index $SwitchMap$app$mood$Mood by a
 * Mood's ordinal() and get a number from 1 to 8.
 */
package app.assistant;

import app.mood.Mood;

// Maps each mood's ordinal to its switch case index.
public abstract class MoodOrdinalMap {
    public static final int[] $SwitchMap$app$mood$Mood;

    static {
        // The table is sized to Mood.values().length, so every ordinal is a valid index; a Mood
        // not listed below keeps 0, which matches none of the assigned numbers.
        int[] ordinals = new int[Mood.values().length];
        // Each assignment has its own try block, so a constant missing at run time raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the rest.
        try {
            ordinals[Mood.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.HAPPY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.CELEBRATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.SLEEPING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.GOAL_PROGRESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.STREAK_ON_FIRE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Mood.GROWING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$mood$Mood = ordinals;
    }
}
