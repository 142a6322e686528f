/*
 * Small replacement for the ProSwipeButton library, which no registry here serves: a bar that
 * shows its android:text and a knob at its left. A touch that starts on the left part and slides
 * across most of the width confirms the swipe once; a tap or a short slide springs back.
 * showResultIcon shows the outcome on the knob and sets the button back for the next swipe.
 */
package in.shadowfax.proswipebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ProSwipeButton extends FrameLayout {

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }

    private static final int KNOB_COLOR = Color.rgb(255, 152, 0);

    private final View knob;
    private OnSwipeListener onSwipeListener;
    private float startX;
    private boolean confirmed;

    public ProSwipeButton(Context context) {
        this(context, null);
    }

    public ProSwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProSwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(63, 81, 181));
        TextView label = new TextView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(typedArray.getText(0));
        typedArray.recycle();
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        knob = new View(context);
        knob.setBackgroundColor(KNOB_COLOR);
        int knobWidth = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(knob, new LayoutParams(knobWidth, LayoutParams.MATCH_PARENT));
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void showResultIcon(boolean isSuccess) {
        knob.setBackgroundColor(isSuccess ? Color.rgb(56, 142, 60) : Color.rgb(211, 47, 47));
        knob.setTranslationX(0);
        confirmed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float travel = getWidth() - knob.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (confirmed || event.getX() > getWidth() / 4f) {
                    return false;
                }
                startX = event.getX();
                knob.setBackgroundColor(KNOB_COLOR);
                return true;
            case MotionEvent.ACTION_MOVE:
                knob.setTranslationX(Math.max(0, Math.min(travel, event.getX() - startX)));
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getX() - startX > getWidth() * 0.7f) {
                    confirmed = true;
                    knob.setTranslationX(travel);
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeConfirm();
                    }
                    return true;
                }
                knob.setTranslationX(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                knob.setTranslationX(0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
