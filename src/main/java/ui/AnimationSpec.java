/*
 * Declares duration, initial velocity, value, velocity and target queries for a single animation.
 */
package ui;

public interface AnimationSpec {

    long durationFor(float value);
    float getInitialVelocity();
    float valueAt(long playTimeNanos, float initialValue);
    float velocityAt(float position, float velocity, long playTimeNanos);
    float targetValueFor(float position, float velocity);
}
