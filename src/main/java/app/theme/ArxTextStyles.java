package app.theme;

import app.lambdas.LocalDefaultFactory;

import Y.W0_2;

/**
 * Composition locals whose defaults come from factory variants 12 and 13; ArxTheme supplies the
 * actual values.
 */
public abstract class ArxTextStyles {
    public static final W0_2 headlineStyle;
    public static final W0_2 bodyStyle;

    static {
        LocalDefaultFactory headlineDefault = new LocalDefaultFactory(12);
        headlineStyle = new W0_2(headlineDefault);

        LocalDefaultFactory bodyDefault = new LocalDefaultFactory(13);
        bodyStyle = new W0_2(bodyDefault);
    }
}
