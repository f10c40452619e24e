package app.widget;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for updateWidgets; result and label persist between suspensions.
 */
public final class WidgetStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetUpdater updater;

    public WidgetStepContinuation(WidgetUpdater updater, ContinuationImpl completion) {
        super(completion);
        this.updater = updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so the suspend function picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        // Re-enters updateWidgets with a null first argument; the state comes from this
        // continuation.
        return updater.updateWidgets(null, this);
    }
}
