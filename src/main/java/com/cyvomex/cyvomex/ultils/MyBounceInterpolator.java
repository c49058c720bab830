package com.cyvomex.cyvomex.ultils;

import android.view.animation.Interpolator;

/**
 * A damped cosine that overshoots, bounces and settles at 1: the smaller the amplitude, the faster
 * it settles; the frequency sets how many bounces there are.
 */
public class MyBounceInterpolator implements Interpolator {
    private double amplitude;
    private double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Example: time 0 gives 0. With amplitude 0.2, frequency 20 and time 1: 1 - 0.0067 × 0.408
        // ≈ 0.997.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
