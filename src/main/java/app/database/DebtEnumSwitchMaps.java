/*
 * Fills three ordinal-indexed int tables once at class initialization, one each for DebtKind,
 * DebtStatus and InstallmentStatus. Each constant gets a case number starting at 1, so switches
 * over these enums can branch on ints. Each table is sized from its enum's values(), and any slot
 * left unset stays 0.
 */
package app.database;

import app.finance2.DebtKind;
import app.finance2.DebtStatus;
import app.finance2.InstallmentStatus;

/**
 * Ordinal lookup tables for switches over the debt enums.
 */
public abstract class DebtEnumSwitchMaps {
    public static final int[] $SwitchMap$app$finance2$DebtKind;
    public static final int[] $SwitchMap$app$finance2$DebtStatus;
    public static final int[] $SwitchMap$app$finance2$InstallmentStatus;

    static {
        int[] kinds = new int[DebtKind.values().length];
        // A constant missing at run time throws NoSuchFieldError inside its own try block; the
        // error is swallowed, its slot stays 0, and the later slots still fill.
        try {
            kinds[DebtKind.CREDIT_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[DebtKind.LOAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[DebtKind.FINANCING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[DebtKind.INSTALLMENT_PURCHASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[DebtKind.OVERDUE_BILL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[DebtKind.PERSON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[DebtKind.OTHER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Case numbers follow the order of the blocks above, not the enum ordinals: CREDIT_CARD
        // gets 1 whatever its ordinal is.
        $SwitchMap$app$finance2$DebtKind = kinds;
        // Status numbers run 1 to 4 in the order ON_TRACK, DUE_SOON, OVERDUE, SETTLED.
        int[] statuses = new int[DebtStatus.values().length];
        try {
            statuses[DebtStatus.ON_TRACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DebtStatus.DUE_SOON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DebtStatus.OVERDUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DebtStatus.SETTLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$DebtStatus = statuses;
        // The three installment states are numbered 1 to 3: PENDING, PAID, RECONCILED.
        int[] installmentStatuses = new int[InstallmentStatus.values().length];
        try {
            installmentStatuses[InstallmentStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            installmentStatuses[InstallmentStatus.PAID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            installmentStatuses[InstallmentStatus.RECONCILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$InstallmentStatus = installmentStatuses;
    }
}
