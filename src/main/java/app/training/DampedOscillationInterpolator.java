/*
 * Maps animation progress x to 1 − e^(−x/decay)·cos(frequency·x), which is 0 at x = 0 and then
 * swings around 1 with an amplitude that shrinks as x grows.
 */
package app.training;

import android.view.animation.Interpolator;

/**
 * Damped_oscillation
 */
class DampedOscillationInterpolator implements Interpolator {

    double decay = 1.0;
    double frequency = 10.0;

    DampedOscillationInterpolator(double d, double f) {
        decay = d;
        frequency = f;
    }

    @Override
    public float getInterpolation(float x) {
        return (float)(-1.0 * Math.pow(Math.E, -x/(decay)) * Math.cos(frequency * x) + 1.0);
    }

}
