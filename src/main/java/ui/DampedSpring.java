/*
 * Spring animation spec built on one shared SpringSimulation. valueAt and velocityAt set the
 * simulation's target, then read one half of the long that update returns: the value sits in the
 * high 32 bits and the velocity in the low 32 bits. durationFor instead solves the
 * damped-oscillator equation in closed form by damping regime, and refines the overdamped and
 * critically damped cases with Newton's method.
 */
package ui;

public final class DampedSpring implements SpringAnimationSpec {
    public final float mass;
    public final SpringSimulation state;

    public DampedSpring(float dampingRatio, float stiffness, float mass) {
        this.mass = mass;
        SpringSimulation state = new SpringSimulation();
        state.finalPosition = 1.0f;
        state.naturalFrequency = Math.sqrt(50.0f);
        state.dampingRatio = 1.0f;
        if (dampingRatio < 0.0f) {
            UpdateInfo.throwIllegalArgument("Damping ratio must be non-negative");
        }
        state.dampingRatio = dampingRatio;
        double frequency = state.naturalFrequency;
        if (((float) (frequency * frequency)) <= 0.0f) {
            UpdateInfo.throwIllegalArgument("Spring stiffness constant must be positive.");
        }
        // naturalFrequency holds the square root of stiffness, so durationFor recovers stiffness
        // by squaring it; a stiffness of 400 gives 20.
        state.naturalFrequency = Math.sqrt(stiffness);
        this.state = state;
    }

    @Override // ui.SpringAnimationSpec
    public final float velocityAt(
            long playTimeNanos,
            float initialValue,
            float targetValue,
            float initialVelocity) {
        // Integer division truncates to whole milliseconds, so 1,999,999 ns becomes 1 ms.
        long playTimeMillis = playTimeNanos / 1000000;
        SpringSimulation spring = this.state;
        spring.finalPosition = targetValue;
        long packed = spring.update(initialValue, initialVelocity, playTimeMillis);
        // The low 32 bits of the packed result hold the velocity's float bits.
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    @Override // ui.SpringAnimationSpec
    public final long durationFor(float initialValue, float targetValue, float initialVelocity) {
        SpringSimulation spring = this.state;
        double naturalFrequency = spring.naturalFrequency;
        float stiffness = (float) (naturalFrequency * naturalFrequency);
        float dampingRatio = spring.dampingRatio;
        float mass = this.mass;
        // Displacement and velocity are divided by mass; initial 10, target 0 and mass 2 give x0 =
        // 5.
        float displacement = (initialValue - targetValue) / mass;
        float velocity = initialVelocity / mass;
        long durationMillis;
        // The zero-damping duration becomes 9,223,372,036,854,000,000 ns after the final multiply,
        // just below Long.MAX_VALUE, so that multiply cannot overflow.
        if (dampingRatio == 0.0f) {
            // An undamped spring never settles
            durationMillis = 9223372036854L;
        } else {
            double k = stiffness;
            double zeta = dampingRatio;
            double v0 = velocity;
            double x0 = displacement;
            // delta is the settling band: the solve looks for when the scaled displacement reaches
            // one unit from the target.
            double delta = 1.0f;
            double twoZetaOmega = zeta * 2.0 * Math.sqrt(k);
            // These are the roots of r² + 2ζωr + ω² = 0 with ω = √k; the discriminant is 4k(ζ² −
            // 1), which is negative exactly when ζ < 1 and then yields real part r1 and imaginary
            // part r1Imaginary.
            double discriminant = twoZetaOmega * twoZetaOmega - k * 4.0;
            double sqrtReal;
            if (discriminant < 0.0) {
                sqrtReal = 0.0;
            } else {
                sqrtReal = Math.sqrt(discriminant);
            }
            double sqrtImaginary = discriminant < 0.0 ? Math.sqrt(Math.abs(discriminant)) : 0.0;
            double negTwoZetaOmega = -twoZetaOmega;
            double r1 = (negTwoZetaOmega + sqrtReal) * 0.5;
            double r1Imaginary = sqrtImaginary * 0.5;
            double r2 = (negTwoZetaOmega - sqrtReal) * 0.5;
            // No displacement and no velocity means the spring is already at rest.
            if (x0 == 0.0 && v0 == 0.0) {
                durationMillis = 0L;
            } else {
                // A negative start is mirrored by flipping the velocity, so the formulas below can
                // work with absX0 ≥ 0.
                if (x0 < 0.0) {
                    v0 = -v0;
                }
                double absX0 = Math.abs(x0);
                double step = Double.MAX_VALUE;
                double time;
                if (zeta > 1.0) {
                    // Overdamped
                    double rootDiff = r1 - r2;
                    // Solves x(t) = c1·e^(r1 t) + c2·e^(r2 t) from x(0) = absX0 and x'(0) = v0.
                    double c2 = (r1 * absX0 - v0) / rootDiff;
                    double c1 = absX0 - c2;
                    // Each term reaching delta on its own gives a time estimate; the later finite
                    // estimate becomes Newton's starting guess.
                    time = Math.log(Math.abs(delta / c1)) / r1;
                    double t2 = Math.log(Math.abs(delta / c2)) / r2;
                    // Masking the sign bit and comparing with 0x7FF0000000000000 tests that the
                    // value is finite, neither infinite nor NaN.
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(t2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, t2);
                        }
                    } else {
                        time = t2;
                    }
                    double c1r1 = c1 * r1;
                    // This is the time where x'(t) = 0, the curve's turning point; a NaN or
                    // non-positive result means no turning point lies ahead, so the solve targets
                    // x = +delta.
                    double tInflection = Math.log(c1r1 / (-c2 * r2)) / (r2 - r1);
                    if (!Double.isNaN(tInflection) && !(tInflection <= 0.0)) {
                        if (tInflection > 0.0) {
                            double firstTerm = Math.exp(r1 * tInflection) * c1;
                            // If the turning point stays above −delta, the solve looks for the
                            // crossing at +delta; otherwise Newton seeks −delta, starting from the
                            // time where x''(t) = 0.
                            if (-(Math.exp(tInflection * r2) * c2 + firstTerm) < delta) {
                                delta = -delta;
                                time = c2 > 0.0 && c1 < 0.0 ? 0.0 : time;
                            } else {
                                time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                            }
                        } else {
                            time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                        }
                    } else {
                        delta = -delta;
                    }
                    double firstDerivative = Math.exp(r1 * time) * c1r1;
                    double c2r2 = c2 * r2;
                    // Newton is skipped when the slope at the guess is below 0.0001, where a step
                    // would divide by nearly zero.
                    if (!(Math.abs(Math.exp(r2 * time) * c2r2 + firstDerivative) < 0.0001)) {
                        // Refine the settling time with Newton's method
                        int i = 0;
                        // The loop stops once a step moves time by at most 0.001 s, or after 100
                        // iterations.
                        while (step > 0.001 && i < 100) {
                            i++;
                            double r1t = r1 * time;
                            double firstValue = Math.exp(r1t) * c1;
                            double r2t = r2 * time;
                            double value = Math.exp(r2t) * c2 + firstValue + delta;
                            double derivative = Math.exp(r1t) * c1r1;
                            double nextTime = time - value / (Math.exp(r2t) * c2r2 + derivative);
                            step = Math.abs(time - nextTime);
                            time = nextTime;
                        }
                    }
                } else if (zeta < 1.0) {
                    // Underdamped
                    double sinCoefficient = (v0 - r1 * absX0) / r1Imaginary;
                    // Underdamped motion is e^(r1 t) times an oscillation of amplitude
                    // √(sinCoefficient² + absX0²), and the result is when that envelope falls to
                    // delta. Example: stiffness 100, ζ 0.5, mass 1, x0 10 and v0 0 give r1 = −5,
                    // amplitude ≈ 11.55 and time ≈ 0.489 s, returned as 489,000,000 ns.
                    time = Math.log(delta / Math.sqrt(sinCoefficient * sinCoefficient + absX0 * absX0)) / r1;
                } else {
                    // Critically damped
                    double r1X0 = r1 * absX0;
                    // Critically damped motion is x(t) = (absX0 + c2 t)·e^(r1 t), with c2 chosen
                    // so that x'(0) = v0.
                    double c2 = v0 - r1X0;
                    time = Math.log(Math.abs(delta / absX0)) / r1;
                    double estimate;
                    // Six fixed-point rounds of u = ln(delta/|c2|) − ln|u/r1| estimate when the
                    // c2·t term alone reaches delta; t2 is then u/r1.
                    double logBase = estimate = Math.log(Math.abs(delta / c2));
                    for (int i = 0; i < 6; i++) {
                        estimate = logBase - Math.log(Math.abs(estimate / r1));
                    }
                    double t2 = estimate / r1;
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(t2) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, t2);
                        }
                    } else {
                        time = t2;
                    }
                    // This is the time where x'(t) = 0, and peakValue is the displacement there.
                    double tPeak = -(r1X0 + c2) / (r1 * c2);
                    double r1tPeak = r1 * tPeak;
                    double firstTerm = Math.exp(r1tPeak) * absX0;
                    double peakValue = Math.exp(r1tPeak) * (c2 * tPeak) + firstTerm;
                    if (!Double.isNaN(tPeak) && !(tPeak <= 0.0)) {
                        // When the turning point passes beyond −delta, Newton seeks −delta
                        // starting from the time where x''(t) = 0; otherwise it solves for the
                        // crossing at +delta.
                        if (!(tPeak > 0.0) || !(-peakValue < delta)) {
                            time = -(2.0 / r1) - absX0 / c2;
                        } else {
                            if (c2 < 0.0 && absX0 > 0.0) {
                                time = 0.0;
                            }
                            delta = -delta;
                        }
                    } else {
                        delta = -delta;
                    }
                    int i = 0;
                    while (step > 0.001 && i < 100) {
                        i++;
                        double r1t = r1 * time;
                        // Newton step on (c2 t + absX0)·e^(r1 t) + delta, whose derivative is
                        // e^(r1 t)·((1 + r1 t)c2 + r1·absX0).
                        double nextTime = time
                                - (Math.exp(r1t) * (c2 * time + absX0) + delta) / (Math.exp(r1t) * ((1 + r1t) * c2 + r1X0));
                        step = Math.abs(time - nextTime);
                        time = nextTime;
                    }
                }
                // Seconds become whole milliseconds by truncation, then nanoseconds on return.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000L;
    }

    @Override // ui.SpringAnimationSpec
    public final float velocityAtSettled(
            float initialValue, float targetValue, float initialVelocity) {
        return 0.0f;
    }

    @Override // ui.SpringAnimationSpec
    public final float valueAt(
            long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringSimulation spring = this.state;
        spring.finalPosition = targetValue;
        // The high 32 bits of the packed result hold the value's float bits.
        return Float.intBitsToFloat(
                (int) (spring.update(initialValue, initialVelocity, playTimeMillis) >> 32));
    }
}
