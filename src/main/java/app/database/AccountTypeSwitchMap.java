/*
 * Builds an array once at class initialization, indexed by AccountType ordinal, that gives the
 * constants case numbers 1 to 6 so a switch can branch on an int. Slots that are never set stay 0.
 */
package app.database;

import app.finance2.AccountType;

/**
 * Ordinal lookup table for switches over {@link AccountType}.
 */
public abstract class AccountTypeSwitchMap {
    public static final int[] $SwitchMap$app$finance2$AccountType;

    static {
        int[] types = new int[AccountType.values().length];
        // Each slot is filled inside its own try block, so a constant missing at run time throws
        // NoSuchFieldError, which is swallowed, and only that slot stays 0.
        try {
            types[AccountType.CHECKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[AccountType.SAVINGS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            types[AccountType.CASH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            types[AccountType.WALLET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            types[AccountType.INVESTMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            types[AccountType.OTHER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$AccountType = types;
    }
}
