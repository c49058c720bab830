/*
 * Samples the interpolator built with 0.2 and 10 from 0 to 1. It must start at 0, rise above 1
 * somewhere, and end within 0.01 of 1.
 */
package com.cyvomex.cyvomex.ultils;

import static org.junit.Assert.*;

import org.junit.Test;

public class MyBounceInterpolatorTest {

    @Test
    public void itOvershootsBouncesAndSettlesAtOne() {
        MyBounceInterpolator bounce = new MyBounceInterpolator(0.2, 10);
        assertEquals(0, bounce.getInterpolation(0), 1e-6);
        float highest = 0;
        // Float steps of 0.01 build up rounding error, so t may stop short of exactly 1; the end
        // is checked on its own below.
        for (float t = 0; t <= 1; t += 0.01f) {
            highest = Math.max(highest, bounce.getInterpolation(t));
        }
        assertTrue(highest > 1);
        assertEquals(1, bounce.getInterpolation(1), 0.01);
    }
}
