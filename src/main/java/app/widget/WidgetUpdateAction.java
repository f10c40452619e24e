/*
 * A Compose content lambda that forwards each invocation to InsightWidget.renderContent using
 * values captured at construction.
 */
package app.widget;

import android.content.Context;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WidgetUpdateAction implements Function2 {
    public final InsightWidget updater;
    public final Context context;
    public final boolean includeHidden;
    public final boolean compact;
    public final long startMs;
    public final long endMs;
    public final WidgetContent filter;

    /**
     * The changed flags argument is taken but not stored, so every invocation supplies its own
     * value.
     */
    public WidgetUpdateAction(InsightWidget updater, Context context, boolean includeHidden, boolean compact, long startMs, long endMs, WidgetContent filter, int changedFlags) {
        this.updater = updater;
        this.context = context;
        this.includeHidden = includeHidden;
        this.compact = compact;
        this.startMs = startMs;
        this.endMs = endMs;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The incoming changed argument is not used; the value passed on is computed here on each
        // call.
        int changed = Y.b_2.B(2097153);
        updater.renderContent(context, this.includeHidden, compact, startMs, endMs, filter, composer, changed);
        // Function2 must return an object, and Unit.INSTANCE stands for a call that yields no
        // value.
        return Unit.INSTANCE;
    }
}
