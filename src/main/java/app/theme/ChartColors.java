package app.theme;

import B6.u0_2;

import java.util.List;

import r0.r_2;

/**
 * Chart series colours in fixed order, taken from palette entries 33 to 38.
 */
public abstract class ChartColors {
    public static final List colors = u0_2.E(new r_2[]{
            new r_2(ArxPalette.color33),
            new r_2(ArxPalette.color34),
            new r_2(ArxPalette.color35),
            new r_2(ArxPalette.color36),
            new r_2(ArxPalette.color37),
            new r_2(ArxPalette.color38)
    });
}
