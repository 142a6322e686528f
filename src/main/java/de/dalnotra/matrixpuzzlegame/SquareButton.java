package de.dalnotra.matrixpuzzlegame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SquareButton extends AppCompatButton {

    public SquareButton(Context context) {
        super(context);
    }

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // set the Button dimension equal to the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // if there is not enough space for the Button, we choose the next smaller dimension
        int dimension = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // The smaller spec size wins, so 300 wide and 200 high gives a 200 by 200 button.
        setMeasuredDimension(dimension, dimension);
    }
}
