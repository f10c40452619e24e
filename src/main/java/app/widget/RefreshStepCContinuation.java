package app.widget;

import app.finance.loader.WidgetRefresher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for WidgetRefresher.refresh; result and label carry state across each suspension.
 */
public final class RefreshStepCContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetRefresher refresher;

    public RefreshStepCContinuation(WidgetRefresher refresher, Continuation completion) {
        super(completion);
        this.refresher = refresher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so the suspend function picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        // Re-enters refresh with a null argument; the saved state lives in this continuation.
        return refresher.refresh(null, this);
    }
}
