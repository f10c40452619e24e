/*
 * Builds an array once at class initialization, indexed by ContributionSource ordinal, that
 * numbers MANUAL 1, FROM_ACCOUNT 2 and ADJUSTMENT 3 for int-based switches. A constant missing at
 * run time leaves its slot 0.
 */
package app.database;

import app.finance2.ContributionSource;

/**
 * Ordinal lookup table for switches over {@link ContributionSource}.
 */
public abstract class OriginTypeSwitchMap {
    public static final int[] $SwitchMap$app$finance2$ContributionSource;

    static {
        int[] sources = new int[ContributionSource.values().length];
        try {
            sources[ContributionSource.MANUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sources[ContributionSource.FROM_ACCOUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sources[ContributionSource.ADJUSTMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$ContributionSource = sources;
    }
}
