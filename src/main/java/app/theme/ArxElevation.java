package app.theme;

import V.P3_2;

import L.e_2;

/**
 * Five levels in increasing order, from 8 to 32.
 */
public abstract class ArxElevation {
    public static final P3_2 levels = new P3_2(
            e_2.a(8),
            e_2.a(12),
            e_2.a(18),
            e_2.a(24),
            e_2.a(32)
    );
}
