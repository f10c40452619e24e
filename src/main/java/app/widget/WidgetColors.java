/*
 * Six colour pairs are built once, when the class is first loaded, each from two packed long
 * values converted through ColorConverter, and shared as static constants; balanceColors is no
 * seventh pair but the same object as negativeColors.
 */
package app.widget;

import app.ui.color.ColorConverter;
import app.ui.theme.ColorPair;

/**
 * Abstract and holding only static fields, so it is never instantiated.
 */
public abstract class WidgetColors {
    public static final ColorPair positiveColors;
    public static final ColorPair negativeColors;
    public static final ColorPair neutralColors;
    public static final ColorPair warningColors;
    public static final ColorPair infoColors;
    public static final ColorPair defaultColors;
    // The balance on the widget, in the text colour.
    public static final ColorPair balanceColors;

    static {
        positiveColors = new ColorPair(ColorConverter.fromLong(4294375669L), ColorConverter.fromLong(4279505681L));
        negativeColors = new ColorPair(ColorConverter.fromLong(4279509277L), ColorConverter.fromLong(4294046191L));
        neutralColors = new ColorPair(ColorConverter.fromLong(4283721051L), ColorConverter.fromLong(4289506470L));
        warningColors = new ColorPair(ColorConverter.fromLong(4280247896L), ColorConverter.fromLong(4290179692L));
        infoColors = new ColorPair(ColorConverter.fromLong(4288309760L), ColorConverter.fromLong(4293506124L));
        defaultColors = new ColorPair(ColorConverter.fromLong(4294967295L), ColorConverter.fromLong(4279509277L));
        // Aliases instead of copying, so both names refer to one ColorPair; it must follow the
        // negativeColors assignment, since reading that blank final earlier would not compile.
        balanceColors = negativeColors;
    }
}
