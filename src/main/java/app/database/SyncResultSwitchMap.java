/*
 * Builds an array once at class initialization, indexed by SyncResult ordinal, that numbers NEVER
 * 1, SUCCESS 2, PARTIAL 3 and FAILED 4 for int-based switches. A constant missing at run time
 * leaves its slot 0.
 */
package app.database;

import app.finance2.SyncResult;

/**
 * Ordinal lookup table for switches over {@link SyncResult}.
 */
public abstract class SyncResultSwitchMap {
    public static final int[] $SwitchMap$app$finance2$SyncResult;

    static {
        int[] results = new int[SyncResult.values().length];
        try {
            results[SyncResult.NEVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            results[SyncResult.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            results[SyncResult.PARTIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            results[SyncResult.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$finance2$SyncResult = results;
    }
}
