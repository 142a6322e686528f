/*
 * Shows achievement pop-ups one at a time in a single window added through the WindowManager.
 * show() picks the window type, adds an empty FrameLayout and calls showPopUp for index 0. Each
 * showPopUp builds one pop-up from its AchievementData, slides it in, and posts itself on the
 * main-thread handler with the next index, timed by the longer of its two text scroll durations.
 * Past the last index, or on a wide enough sideways swipe, dismiss() cancels the posted steps and
 * removes the window. topAligned is read once in show() for the window gravity; the other flags
 * are read for each pop-up as it is built.
 */
package de.dalnotra.matrixpuzzlegame;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows achievement pop-ups one after another in one window over the app: an overlay window when
 * the overlay permission is granted, else a window of the activity. Each pop-up slides in, stays
 * while its text scrolls, then the next one replaces it; after the last the window is removed.
 */
class AchievementUnlocked {

    private final Context context;
    private final WindowManager windowManager;
    /**
     * Posting on the main looper runs each queued showPopUp on the UI thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;
    private FrameLayout window;
    private boolean rounded;
    private boolean large;
    private boolean topAligned;
    private boolean dismissible;
    /**
     * Raw X of the last ACTION_DOWN on any pop-up, compared on ACTION_UP to tell a swipe from a
     * tap.
     */
    private float touchDownX;

    AchievementUnlocked(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        density = context.getResources().getDisplayMetrics().density;
    }

    AchievementUnlocked setRounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    AchievementUnlocked setLarge(boolean large) {
        this.large = large;
        return this;
    }

    AchievementUnlocked setTopAligned(boolean topAligned) {
        this.topAligned = topAligned;
        return this;
    }

    AchievementUnlocked setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    /**
     * Shows the given pop-ups in their order; without any nothing is shown.
     */
    void show(AchievementData... achievements) {
        if (achievements.length == 0) {
            return;
        }
        // Without overlay permission the window is an ordinary application window. With it, the
        // type is TYPE_APPLICATION_OVERLAY on API 26 and later and TYPE_PHONE on API 23 to 25, so
        // the window can draw over other apps.
        int type = WindowManager.LayoutParams.TYPE_APPLICATION;
        if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(context)) {
            type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input stays with the activity, and not touch-modal, so touches
        // outside the pop-up pass to the windows beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = topAligned ? Gravity.TOP : Gravity.BOTTOM;
        window = new FrameLayout(context);
        windowManager.addView(window, params);
        showPopUp(achievements, 0);
    }

    private void showPopUp(AchievementData[] achievements, int index) {
        // Clearing the previous pop-up first keeps at most one child in the window.
        window.removeAllViews();
        // Reached by the handler step after the last pop-up, e.g. index 2 for two achievements,
        // which ends the sequence.
        if (index == achievements.length) {
            dismiss();
            return;
        }
        AchievementData data = achievements[index];
        int padding = dp(8);

        LinearLayout popUp = new LinearLayout(context);
        popUp.setGravity(Gravity.CENTER_VERTICAL);
        popUp.setPadding(padding, padding, padding, padding);
        popUp.setMinimumHeight(dp(large ? 88 : 64));
        popUp.setBackground(background(data.getBackgroundColor(), GradientDrawable.RECTANGLE));

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(data.getIcon());
        icon.setBackground(background(data.getIconBackgroundColor(),
                rounded ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE));
        icon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        // The icon is a fixed square, 64 dp when large and 40 dp otherwise, with half the padding
        // inside so the picture sits within its coloured background.
        popUp.addView(icon, new LinearLayout.LayoutParams(dp(large ? 64 : 40), dp(large ? 64 : 40)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        ScrollTextView title = text(data.getTitle(), data.getTextColor(), large ? 20 : 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        ScrollTextView subtitle = text(data.getSubtitle(), data.getTextColor(), large ? 16 : 14);
        texts.addView(title);
        texts.addView(subtitle);
        // Zero width with weight 1 gives the text column all the width left beside the icon.
        popUp.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        popUp.setOnClickListener(data.getPopUpOnClickListener());
        popUp.setOnTouchListener(this::onTouch);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        window.addView(popUp, params);
        // Scrolling starts after the pop-up is added to the window, and the durations used below
        // are read only after that.
        title.startScrolling();
        subtitle.startScrolling();

        // slides in from the edge that the window is aligned to
        popUp.setTranslationY(dp(large ? 104 : 80) * (topAligned ? -1 : 1));
        // The start offset is the minimum height plus both 8 dp margins: 88 + 16 = 104 dp when
        // large, 64 + 16 = 80 dp otherwise. The pop-up therefore starts just beyond the window
        // edge and decelerates to rest over 600 ms.
        popUp.animate().translationY(0).setDuration(600).setInterpolator(new DeceleratingInterpolator(8));
        // The next step waits for the longer scroll duration, so both texts have run before the
        // pop-up is replaced; e.g. 3000 and 5000 ms give 5000 ms.
        handler.postDelayed(() -> showPopUp(achievements, index + 1),
                Math.max(title.getDuration(), subtitle.getDuration()));
    }

    /**
     * Returns false for everything but a dismissing ACTION_UP, so a tap still reaches the listener
     * from AchievementData. With dismissible off, no swipe ever dismisses. The swipe must cover
     * more than a third of the width: on a 900 px pop-up, more than 300 px sideways.
     */
    private boolean onTouch(View popUp, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getRawX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissible
                && Math.abs(event.getRawX() - touchDownX) > popUp.getWidth() / 3f) {
            // a sideways swipe dismisses every pop-up still to come
            dismiss();
            // Consuming the up event keeps the swipe from also counting as a click.
            return true;
        }
        return false;
    }

    private void dismiss() {
        // Removing every pending callback stops a queued showPopUp from running after the window
        // is gone.
        handler.removeCallbacksAndMessages(null);
        // The null check turns a second dismiss into a no-op, e.g. a swipe after the sequence has
        // already ended.
        if (window != null) {
            windowManager.removeView(window);
            window = null;
        }
    }

    private GradientDrawableWithColors background(int color, int shape) {
        GradientDrawableWithColors drawable = new GradientDrawableWithColors();
        drawable.setShape(shape);
        drawable.setColor(color);
        // Corners are rounded only on rectangles; a rounded icon background is already an oval.
        if (rounded && shape == GradientDrawable.RECTANGLE) {
            drawable.setCornerRadius(dp(16));
        }
        return drawable;
    }

    private ScrollTextView text(String text, int color, int size) {
        ScrollTextView textView = new ScrollTextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(size);
        return textView;
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounding to the nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * density + 0.5f);
    }
}
