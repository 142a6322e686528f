package de.dalnotra.matrixpuzzlegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests share: the game started on the phone, its stored ratings, and the player's
 * touches on its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @After
    public void resetStaticState() {
        MainActivity.levelCount = 1;
        MainActivity.isDebug = false;
        MainActivity.solvedMatrixCount = 0;
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    MainActivity launch() {
        controller = Phone.launch();
        return activity = controller.get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** Stores the given stars for levels from to to of a board, e.g. "matrix3x3". */
    static void rate(String matrix, int from, int to, int stars) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int level = from; level <= to; level++) {
            editor.putInt("Rating" + matrix + level, stars);
        }
        editor.commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the dialog on top with the given button and returns it. */
    static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view that shows the given text, as the player finds a button without an id. */
    View byText(String text) {
        return byText(activity.getWindow().getDecorView(), text);
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A touch from the left edge of the view to the given part of its width. */
    void swipe(View view, float part) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, view.getWidth() * part / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, view.getWidth() * part, y, 0));
        idle();
    }

    void showBoards() {
        swipe(activity.findViewById(R.id.play_button), 0.95f);
    }

    void openBoard(int boardButton) {
        showBoards();
        activity.findViewById(boardButton).performClick();
    }

    /** The level's button on the level page: the first child of its entry. */
    Button levelButton(int level) {
        return (Button) levelEntry(level).getChildAt(0);
    }

    RatingBar levelRating(int level) {
        return (RatingBar) levelEntry(level).getChildAt(1);
    }

    private ViewGroup levelEntry(int level) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.level_select_buttons)).getChildAt(level - 1);
    }

    void startLevel(int boardButton, int level) {
        openBoard(boardButton);
        levelButton(level).performClick();
        idle();
    }

    View cell(int tag) {
        return activity.findViewById(R.id.matrix).findViewWithTag(String.valueOf(tag));
    }

    void press(int... tags) {
        for (int tag : tags) {
            cell(tag).performClick();
        }
        idle();
    }

    /** Signs in through the sign-in button and the sign-in screen's answer. */
    void signIn() {
        activity.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signInScreen.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "player@example.com"));
        idle();
    }
}
