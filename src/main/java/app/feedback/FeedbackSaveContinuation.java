/*
 * Keeps the suspended state of FeedbackQueue.enqueue, holding a mutex and the feedback DTO in
 * fields. On resuming it stores the result, sets the sign bit of state and calls enqueue again
 * with a null first argument.
 */
package app.feedback;

import com.landevan.financas.data.remote.dto.FeedbackDto;

public final class FeedbackSaveContinuation extends Xb.c_2 {

    public Object data;
    public int state;
    public Object result;
    public zc.a_2 mutex;
    public FeedbackDto feedback;

    public final FeedbackQueue worker;

    public FeedbackSaveContinuation(FeedbackQueue worker, Xb.c_2 state) {
        super(state);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        data = result;
        state |= Integer.MIN_VALUE;
        return worker.enqueue(null, this);
    }
}
