/*
 * Stores the value that a suspended SuspendingTask.execute call resumes with, then re-enters
 * execute and passes itself so execute can read label and result.
 */
package viewapi;

public final class SuspendContinuation extends Xb.c_2 {
    public final SuspendingTask owner;
    public sc.c_2 context;
    public int label;
    public Object result;
    public SuspendingTask callback;

    public SuspendContinuation(SuspendingTask owner, Xb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Set before label and the call, so the resumed value is in place when execute runs.
        this.result = obj;
        // Marks the call as resumed from a suspension.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
