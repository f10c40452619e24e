/*
 * Keeps the suspended state of FeedbackQueue.readQueue, with its mutex and result held in fields
 * between calls.
 */
package app.feedback;

public final class FeedbackCollectContinuation extends Xb.c_2 {

    public Object data;
    public int state;
    public Object result;
    public zc.c_2 mutex;

    public final FeedbackQueue worker;

    public FeedbackCollectContinuation(FeedbackQueue worker, Xb.c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.data = data;
        // Sets the sign bit of state, then re-enters readQueue with this same object rather than a
        // new one.
        state |= Integer.MIN_VALUE;
        return worker.readQueue(this);
    }
}
