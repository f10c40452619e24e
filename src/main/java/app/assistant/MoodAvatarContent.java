/*
 * Replays one MoodAvatarKt.MoodAvatar call using the stored modifier, size, mood and label, passes
 * its first argument as Y.p_2 and returns Rb.A_2.a.
 */
package app.assistant;

import app.mood.Mood;
import app.mood.MoodAvatarKt;

public final class MoodAvatarContent implements fc.e_2 {
    public final int changedBits;
    public final int defaultBits;
    public final String label;
    public final float size;
    public final Mood mood;
    public final k0.r_2 modifier;

    public MoodAvatarContent(k0.r_2 modifier, float size, Mood mood, String label, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.size = size;
        this.mood = mood;
        this.label = label;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // changedBits is kept and forwarded with bit 1 forced on (4 becomes 5, and 5 stays 5),
        // while defaultBits goes through unchanged.
        MoodAvatarKt.MoodAvatar(this.modifier, this.size, this.mood, this.label, (Y.p_2) obj, Y.b_2.B(this.changedBits | 1), this.defaultBits);
        return Rb.A_2.a;
    }
}
