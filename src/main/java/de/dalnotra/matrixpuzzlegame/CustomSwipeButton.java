/*
 * ProSwipeButton with no added behavior; each of the three constructors passes its arguments
 * straight to the matching superclass constructor, so the view can be built from code or from
 * layout XML.
 */
package de.dalnotra.matrixpuzzlegame;

import android.content.Context;
import android.util.AttributeSet;

import in.shadowfax.proswipebutton.ProSwipeButton;

public class CustomSwipeButton extends ProSwipeButton {

    public CustomSwipeButton(Context context) {
        super(context);
    }

    public CustomSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
