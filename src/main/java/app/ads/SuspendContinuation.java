/*
 * A continuation object that holds a fixed receiver plus the scratch fields a resumed call reads
 * back, and on resumption re-enters g_2.c with that receiver and itself.
 */
package app.ads;

import E2.g_2;

import Vb.d_2;

public final class SuspendContinuation extends Xb.c_2 {

    public final g_2 receiver;
    public Object result;
    public g_2 outer;
    public int stateFlags;

    public SuspendContinuation(g_2 receiver, d_2 continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and keeps the lower bits, so this runs before handing this
        // object back to g_2.c.
        this.stateFlags |= Integer.MIN_VALUE;
        return g_2.c(this.receiver, null, this);
    }

}
