/*
 * Keeps the suspended state of FeedbackQueue.saveQueue, including a mutex and a feedback list. On
 * resuming it stores the result, sets the sign bit of state and calls saveQueue again.
 */
package app.feedback;

import java.util.List;

public final class FeedbackListContinuation extends Xb.c_2 {

    public Object data;
    public int state;
    public Object result;
    public zc.c_2 mutex;
    public List feedbacks;

    public final FeedbackQueue worker;

    public FeedbackListContinuation(FeedbackQueue worker, Xb.c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        data = result;
        state |= Integer.MIN_VALUE;
        return worker.saveQueue(null, this);
    }
}
