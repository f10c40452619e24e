package app.theme;

import app.lambdas.LocalDefaultFactory;

import Y.W0_2;

/**
 * Composition local whose default comes from factory variant 14; ArxTheme provides ArxDimensions
 * through it.
 */
public abstract class ArxShapes {
    public static final W0_2 shapes;

    static {
        LocalDefaultFactory shapesDefault = new LocalDefaultFactory(14);
        shapes = new W0_2(shapesDefault);
    }
}
