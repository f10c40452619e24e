/*
 * Holds the resume state for a suspending RepositoryTasks.run call. On resume it stores the
 * incoming result, sets the sign bit of label, and calls run again with itself as the
 * continuation.
 */
package app.database;

import app.parcel.RepositoryTasks;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for a suspending repository task.
 */
public final class SuspendResultContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public RepositoryHolder owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return RepositoryTasks.run(null, this);
    }

    public SuspendResultContinuation(Continuation continuation) {
        super(continuation);
    }
}
