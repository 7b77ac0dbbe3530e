/*
 * Animation timing curve that maps input to 1 minus e^(-input/Amplitude) times
 * cos(Frequency*input). It starts at 0 and swings around 1.
 */
package com.elmetor.presentation.onboarding.pages.gift;

import android.view.animation.Interpolator;

class MyBounceInterpolator implements Interpolator {
    double Amplitude = 1;
    double Frequency = 10;

    MyBounceInterpolator(double amp, double freq) {
        this.Amplitude = amp;
        this.Frequency = freq;
    }

    private static float bounce(float t) {
        return t * t * 8.0f;
    }

    // Damped cosine oscillation settling at 1.
    @Override
    public float getInterpolation(float input) {

        // With amp 1 and freq 10, input 0 gives 0, and input 1 gives about 1 - 0.368 × (-0.839) ≈
        // 1.31, overshooting 1. A smaller Amplitude makes the swings die out faster.
        return (float) (-1 * Math.pow(Math.E, -input / Amplitude) *
                Math.cos(Frequency * input) + 1);
    }
}
