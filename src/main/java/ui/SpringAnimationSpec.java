package ui;

import common.VectorizedSpec;

public interface SpringAnimationSpec extends Vectorizable {
    @Override
    default VectorizedAnimation vectorize(TypeConverter typeConverter) {
        return new VectorizedSpec(this);
    }

    float velocityAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    long durationFor(float initialValue, float targetValue, float initialVelocity);

    /**
     * Velocity at the computed duration; DampedSpring overrides this to return 0.
     */
    default float velocityAtSettled(float initialValue, float targetValue, float initialVelocity) {
        return velocityAt(this.durationFor(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    float valueAt(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);
}
