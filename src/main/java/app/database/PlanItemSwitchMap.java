/*
 * Holds two ordinal-indexed case tables filled once at class initialization, one for
 * ReconciliationTargetType and one for ReconciliationStatus. Each constant gets a case number in
 * the order its try block appears. A constant missing at run time throws NoSuchFieldError, which
 * is swallowed, leaving its slot 0.
 */
package app.database;

import app.finance2.ReconciliationTargetType;
import app.finance2.ReconciliationStatus;

/**
 * Ordinal lookup tables for switches over plan item types and reconciliation statuses.
 */
public abstract class PlanItemSwitchMap {
    /**
     * Indexed by ReconciliationTargetType ordinal. DEBT_INSTALLMENT maps to 1 and PLANNED_EXPENSE to 2, while
     * unmapped slots stay 0.
     */
    public static final int[] $SwitchMap$app$finance2$ReconciliationTargetType;
    /**
     * Uses the same numbering as the ReconciliationStatus table in TransactionSwitchMap: UNMATCHED
     * 1, SUGGESTED 2, MATCHED 3, IGNORED 4.
     */
    public static final int[] $SwitchMap$app$finance2$ReconciliationStatus;

    static {
        int[] types = new int[ReconciliationTargetType.values().length];
        try {
            types[ReconciliationTargetType.DEBT_INSTALLMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[ReconciliationTargetType.PLANNED_EXPENSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$ReconciliationTargetType = types;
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
    }
}
