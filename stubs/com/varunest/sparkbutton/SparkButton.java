/*
 * Small replacement for the SparkButton library, which no registry here serves: a button that
 * layouts inflate and that shows its checked or unchecked state by a colour and a word. Clicks go
 * to the OnClickListener that is set on it.
 */
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class SparkButton extends Button {

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setBackgroundColor(checked ? Color.rgb(56, 142, 60) : Color.rgb(117, 117, 117));
        setText(checked ? "Signed in" : "Sign in");
    }
}
