/*
 * Keeps the suspended state of FeedbackSyncer.submitFeedback. Resuming goes through the final
 * owner2, while the mutable owner field and the feedback DTO hold values between calls.
 */
package app.feedback;

import com.landevan.financas.data.remote.dto.FeedbackDto;

public final class FeedbackLoadContinuation extends Xb.c_2 {

    public Object data;
    public int state;
    public FeedbackDto feedback;
    public FeedbackSyncer owner;

    public final FeedbackSyncer owner2;

    public FeedbackLoadContinuation(FeedbackSyncer owner, Xb.c_2 state) {
        super(state);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // 0x80000000 is the same sign bit that the other continuations set with Integer.MIN_VALUE.
        state |= 0x80000000;
        return owner2.submitFeedback(null, this);
    }
}
