/*
 * Keeps the suspended state of FeedbackSyncWorker.doWork. On resuming it records the result, sets
 * the sign bit of state and calls doWork again with this object.
 */
package app.feedback;

import com.landevan.financas.data.feedback.FeedbackSyncWorker;

public final class FeedbackWorkerContinuation extends Xb.c_2 {

    public Object data;
    public int state;
    public final FeedbackSyncWorker worker;

    public FeedbackWorkerContinuation(FeedbackSyncWorker worker, Xb.c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        data = result;
        state |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
