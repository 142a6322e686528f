/*
 * Eases out along 1 − base^(−t), fast at first and then slowing, scaled so that input 1 yields
 * exactly 1.
 */
package de.dalnotra.matrixpuzzlegame;

import android.animation.TimeInterpolator;

@SuppressWarnings("WeakerAccess")
class DeceleratingInterpolator implements TimeInterpolator {

    private final float mLogScale;
    private int mBase;

    DeceleratingInterpolator(int base) {
        mBase = base;
        // Base 2: computeLog(1) = 0.5 and the scale is 2, so input 0.5 gives (1 − 0.707) × 2 ≈
        // 0.59.
        mLogScale = 1 / computeLog(1, mBase);
    }

    private static float computeLog(float t, int base) {
        return (float) -Math.pow(base, -t) + 1;
    }

    @Override
    public float getInterpolation(float input) {
        return computeLog(input, mBase) * mLogScale;

    }
}
