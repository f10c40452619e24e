/*
 * Holds the widget's default period state, set to zero once.
 */
package app.widget;

public abstract class WidgetDefaults {
    public static final int DEFAULT_PERIOD_STATE;

    static {
        DEFAULT_PERIOD_STATE = 0;
    }
}
