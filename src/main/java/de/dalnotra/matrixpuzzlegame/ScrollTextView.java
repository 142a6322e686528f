/*
 * A single-line text view that scrolls its text as a marquee, repeating three times, while it is
 * selected. Showing it turns selection on. Hiding it, fading its alpha to 0.1 or below, or
 * detaching it turns selection off. getDuration estimates in milliseconds how long one scroll
 * takes.
 */
package de.dalnotra.matrixpuzzlegame;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {

        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(3);
        setHorizontalFadingEdgeEnabled(true);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE)
            setSelected(false);
        else
            setSelected(true);
    }

    public int getDuration() {
        // Measures first when no layout exists yet, because the width comes from the layout's
        // first line. At density 2 the speed is 30 × 2 = 60 px/s. A 270 px line resets at 90 px,
        // giving round(180 / 60) = 3, so 3000 ms. A 30 px line rounds to 0 and falls back to 2000
        // ms.
        if (getLayout() == null)
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int speed = 30;
        float speedPixelsPerSecond = speed * getContext().getResources().getDisplayMetrics().density;
        float lineWidth = getLayout().getLineWidth(0);
        float resetPoint = lineWidth / 3f;
        int duration = Math.round((lineWidth - resetPoint) / speedPixelsPerSecond);
        return duration > 0 ? duration * 1000 : 2000;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        if (alpha <= 0.1f)
            stopScrolling();
    }

    public void stopScrolling() {
        // Without a parent yet, as when alpha is set during inflation, only the selection changes.
        if (getParent() != null)
            ((View) getParent()).requestFocus();
        setSelected(false);
    }

    public void startScrolling() {
        requestFocus();
        setSelected(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
    }
}
