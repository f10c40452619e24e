/*
 * Fills four ordinal-indexed case tables at class initialization, for TransactionType,
 * AccountSource, ReconciliationStatus and Recurrence, so switches over those enums can branch on
 * ints. Each table is sized from its enum's values(). Each assignment has its own try block, so a
 * constant missing at run time leaves only its own slot 0. Case numbers follow the order of the
 * blocks.
 */
package app.database;

import app.finance2.ReconciliationStatus;
import app.finance2.Recurrence;
import app.finance2.AccountSource;
import app.finance2.TransactionType;

/**
 * Ordinal lookup tables for switches over the transaction enums.
 */
public abstract class TransactionSwitchMap {
    public static final int[] $SwitchMap$app$finance2$TransactionType;
    public static final int[] $SwitchMap$app$finance2$AccountSource;
    public static final int[] $SwitchMap$app$finance2$ReconciliationStatus;
    public static final int[] $SwitchMap$app$finance2$Recurrence;

    static {
        // Transaction types are numbered INCOME 1, EXPENSE 2, TRANSFER 3.
        int[] types = new int[TransactionType.values().length];
        try {
            types[TransactionType.INCOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionType.EXPENSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionType.TRANSFER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$TransactionType = types;
        // The MANUAL and OPEN_FINANCE constants here belong to AccountSource, not
        // ContributionSource.
        int[] sources = new int[AccountSource.values().length];
        try {
            sources[AccountSource.MANUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sources[AccountSource.OPEN_FINANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sources[AccountSource.IMPORT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$AccountSource = sources;
        // Uses the same numbering as the table in PlanItemSwitchMap, UNMATCHED through IGNORED as
        // 1 to 4. The two arrays are separate objects, so writing to one leaves the other
        // unchanged.
        int[] statuses = new int[ReconciliationStatus.values().length];
        try {
            statuses[ReconciliationStatus.UNMATCHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ReconciliationStatus.SUGGESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ReconciliationStatus.MATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ReconciliationStatus.IGNORED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$ReconciliationStatus = statuses;
        // Recurrence is numbered NONE 1, WEEKLY 2, MONTHLY 3, YEARLY 4; a lookup at MONTHLY's
        // ordinal yields 3.
        int[] recurrences = new int[Recurrence.values().length];
        try {
            recurrences[Recurrence.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recurrences[Recurrence.WEEKLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recurrences[Recurrence.MONTHLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            recurrences[Recurrence.YEARLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$Recurrence = recurrences;
    }
}
