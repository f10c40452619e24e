/*
 * Keeps the suspended state of FeedbackSyncer.sendPending. The collection, its iterator and the
 * current element sit in fields, so a loop over items can continue once the call resumes.
 */
package app.feedback;

import java.util.Collection;
import java.util.Iterator;

public final class FeedbackIterateContinuation extends Xb.c_2 {

    public Object data;
    public int state;
    public Object result;
    public final FeedbackSyncer owner;
    public Object current;
    public Iterator iterator;
    public Collection items;

    public FeedbackIterateContinuation(FeedbackSyncer owner, Xb.c_2 state) {
        super(state);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        data = result;
        state |= Integer.MIN_VALUE;
        return owner.sendPending(this);
    }
}
