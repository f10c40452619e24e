/*
 * Holds one deferred ChatScreenKt text call chosen by variant. When variant is 0, invoke treats
 * payload as a String for StyledText; any other value treats it as an ArrayList for
 * StyledTextLines. Both get amount, style and the first argument cast to Y.p_2.
 */
package app.assistant;

import java.io.Serializable;
import java.util.ArrayList;

public final class DeferredCall implements fc.e_2 {
    public final long amount;

    public final U0.L_2 style;
    // a String for variant 0, an ArrayList otherwise
    public final Serializable payload;
    public final int variant;

    /**
     * changed is dropped. name becomes payload, so its type must match variant or the cast in
     * invoke throws ClassCastException.
     */
    public DeferredCall(Serializable name, long amount, U0.L_2 style, int changed, int variant) {
        this.variant = variant;
        this.payload = name;
        this.amount = amount;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String text = (String) this.payload;
                long value = this.amount;
                ChatScreenKt.StyledText(text, value, this.style, (Y.p_2) obj, Y.b_2.B(1));
                break;
            default:
                ChatScreenKt.StyledTextLines((ArrayList) this.payload, this.amount, this.style, (Y.p_2) obj, Y.b_2.B(1));
                break;
        }
        return Rb.A_2.a;
    }
}
