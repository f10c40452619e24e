/*
 * Delayed tween that holds the start value for delayMs, then eases to the target over durationMs,
 * so the total duration is the sum of the two. Velocity comes from two value samples taken one
 * millisecond apart.
 */
package ui;

import androidx.compose.animation.core.Easing;

public final class DelayedEasing implements SpringAnimationSpec {
    public final int durationMs;
    public final long delayNanos;
    public final long durationNanos;
    public final Easing easing;

    public DelayedEasing(int durationMs, int delayMs, Easing easing) {
        this.durationMs = durationMs;
        this.easing = easing;
        // The int is widened to long before multiplying, so large durations do not overflow int.
        this.durationNanos = durationMs * 1_000_000L;
        this.delayNanos = delayMs * 1_000_000L;
    }

    @Override
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long delayedTime = playTimeNanos - this.delayNanos;
        if (delayedTime < 0) {
            delayedTime = 0;
        }
        long currentPlayTime = Math.min(this.durationNanos, delayedTime);
        // Inside the delay, or at its very end, no motion has been sampled, so the given initial
        // velocity is returned.
        if (currentPlayTime == 0) {
            return initialVelocity;
        }
        float previousValue = getValueFromNanos(currentPlayTime + this.delayNanos - 1_000_000, initialValue, targetValue, initialVelocity);
        float currentValue = getValueFromNanos(currentPlayTime + this.delayNanos, initialValue, targetValue, initialVelocity);
        // The 1 ms difference scaled by 1000 gives units per second; for example, values 0.40 and
        // 0.41 one millisecond apart give 10 per second.
        return (currentValue - previousValue) * 1000f;
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        return this.durationNanos + this.delayNanos;
    }

    @Override
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long delayedTime = playTimeNanos - this.delayNanos;
        if (delayedTime < 0) {
            delayedTime = 0;
        }
        long fraction = Math.min(this.durationNanos, delayedTime);
        // A zero duration jumps straight to the target and avoids a division by zero.
        float finalFraction = this.durationMs == 0 ? 1.0f : (float) fraction / (float) this.durationNanos;
        float easedProgress = this.easing.transform(finalFraction);
        return initialValue * (1.0f - easedProgress) + (targetValue * easedProgress);
    }
}
