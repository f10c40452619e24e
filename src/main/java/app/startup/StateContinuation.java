package app.startup;

import app.update.ActionCollector;

/**
 * Continuation of a suspended {@link ActionCollector#emit} call.
 */
public final class StateContinuation extends Xb.c_2 {

    /** The collector whose call is resumed. */
    public final ActionCollector owner;

    /** The result passed in on resumption. */
    public Object result;

    /** State machine label; the sign bit marks a resumed call. */
    public int state;

    public StateContinuation(ActionCollector owner, Vb.d_2 complement) {
        super(complement);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object newResult) {
        this.result = newResult;
        // Setting the sign bit tells emit that this is a resumed call rather than a fresh one, so
        // it continues from the saved label.
        this.state |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
