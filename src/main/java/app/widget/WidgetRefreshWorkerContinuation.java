package app.widget;

import com.landevan.financas.widget.WidgetRefreshWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for refreshWidgets; result and label hold the state between suspensions.
 */
public final class WidgetRefreshWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetRefreshWorker worker;

    public WidgetRefreshWorkerContinuation(WidgetRefreshWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so the suspend function picks up its saved state.
        this.label |= Integer.MIN_VALUE;
        // A resumed call continues from this continuation's label instead of starting fresh.
        return this.worker.refreshWidgets(this);
    }
}
