package de.dalnotra.matrixpuzzlegame;

import android.graphics.drawable.GradientDrawable;

/**
 * Helper class in case anyone needs to access the gradient color for further
 * modifications.
 */
class GradientDrawableWithColors extends GradientDrawable {

    private int color;

    int getGradientColor() {
        return color;
    }

    @Override
    public void setColor(int argb) {
        // Two equal stops draw one solid color while getGradientColor still reports it.
        super.setColors(new int[]{argb, argb});
        color = argb;
    }

    @Override
    public void setColors(int[] colors) {
        super.setColors(colors);
        // Only the first stop is kept, and an empty array throws here.
        color = colors[0];
    }
}
