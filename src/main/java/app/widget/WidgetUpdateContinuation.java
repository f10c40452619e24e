/*
 * Holds the saved state of InsightWidget.provideContent across suspensions. Its fields keep the
 * widget, context, five sync items, a budget and three flags between resumptions, and label
 * records where execution stopped. On resumption, invokeSuspend stores the result and re-enters
 * provideContent with this same object, which reads the saved state back.
 */
package app.widget;

import android.content.Context;
import app.budget.Budget;
import app.sync.SyncItem;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WidgetUpdateContinuation extends ContinuationImpl {
    public InsightWidget widget;
    public Context context;
    public SyncItem item1;
    public SyncItem item2;
    public SyncItem item3;
    public SyncItem item4;
    public SyncItem item5;
    public Budget budget;
    public boolean includeHidden;
    public boolean compact;
    public boolean expanded;
    public Object result;
    public int label;
    /**
     * The widget whose provideContent is resumed, fixed at construction and separate from the
     * mutable widget field restored during resumption.
     */
    public final InsightWidget owner;

    public WidgetUpdateContinuation(InsightWidget owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so the suspend function picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        this.owner.provideContent(null, this);
        // The resumer is told the coroutine is suspended; provideContent's own return value is not
        // passed on.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
