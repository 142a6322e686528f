/*
 * Measures itself as the largest square that fits: the longer side is cut to the length of the
 * shorter one, and both sides are passed on as exact sizes.
 */
package de.dalnotra.matrixpuzzlegame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // this is the aspect ratio, with this value you can specify the size relations of LinearLayout
        int widthFactor = 1;
        int heightFactor = 1;

        int newWidth = width, newHeight = height;
        // With both factors 1 this compares width with height: 800 × 600 gives 600 × 600, while
        // 500 × 900 takes the else branch and gives 500 × 500. The added .5 rounds before the int
        // cast.
        if (width > (int) (height * widthFactor / heightFactor + .5)) {
            newWidth = (int) (height * widthFactor / heightFactor + .5);
        } else {
            newHeight = (int) (width / widthFactor / heightFactor + .5);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }
}
