/*
 * Float animation spec contract expressed through play time in nanoseconds, start value, target
 * and start velocity; the default end velocity is derived from the other methods rather than
 * stated separately.
 */
package ui;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

public interface SpringAnimationSpec extends FloatAnimationSpec {
    @Override
    default <V extends AnimationVector> VectorizedFloatAnimationSpec<V> vectorize(TwoWayConverter<Float, V> typeConverter) {
        return new VectorizedFloatAnimationSpec<>(this);
    }

    float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    long getDurationNanos(float initialValue, float targetValue, float initialVelocity);

    default float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        // End velocity is the velocity at t = getDurationNanos; for DelayedEasing that is the
        // slope over the final millisecond.
        return getVelocityFromNanos(this.getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);
}
