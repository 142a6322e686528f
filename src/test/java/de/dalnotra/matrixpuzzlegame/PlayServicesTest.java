/*
 * Robolectric tests of sign-in, achievements, the leaderboard and sign-out through the game's Play
 * services code. The helpers read the achievement pop-up straight from the window manager.
 * popUpView finds the pop-up window, popUp collects its two texts, and nextPopUp advances the main
 * looper until those texts change or the window goes. The tests store ratings, sign in through
 * GameTestBase, win 3x3 level 1 by pressing cell 22, and then step through the pop-ups that
 * follow.
 */
package de.dalnotra.matrixpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/** Sign-in, achievements, leaderboard and sign-out on the Play services stand-ins. */
public class PlayServicesTest extends GameTestBase {

    /** The achievement pop-up on the screen, or null without one. */
    private View popUpView() {
        // Matches only the exact FrameLayout class, which AchievementUnlocked creates as its
        // window, and skips an empty one. Only a window with a pop-up showing is found, and the
        // pop-up is its child 0.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            if (window.getClass() == FrameLayout.class && ((ViewGroup) window).getChildCount() > 0) {
                return ((ViewGroup) window).getChildAt(0);
            }
        }
        return null;
    }

    /** The pop-up's title and subtitle, or null without one. */
    private List<String> popUp() {
        View popUp = popUpView();
        if (popUp == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        collectTexts(popUp, texts);
        return texts;
    }

    /** Signed in with 29 stars, a win of 3x3's level 1 unlocks 4x4 and 3x3 with one star. */
    private void winUnlockingTwoAchievements() {
        // Winning level 1 adds three stars to the 29 stored, 32 in all. That crosses 30 and leaves
        // every 3x3 level with at least one star.
        rate("matrix3x3", 2, 30, 1);
        launch();
        signIn();
        startLevel(R.id.matrix_3x3_button, 1);
        press(22);
    }

    /** Lets time pass until the pop-up on the screen changes, and returns the new one. */
    private List<String> nextPopUp() {
        List<String> shown = popUp();
        // Steps one second at a time and stops after 60 seconds, so a pop-up that never changes
        // cannot hang the test. Once the window is removed, popUp() returns null.
        for (int second = 0; second < 60 && Objects.equals(shown, popUp()); second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return popUp();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only ScrollTextView texts are collected, in tree order, which gives title then subtitle.
        if (view instanceof ScrollTextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void signingInShowsItAndOffersAchievementsOrLeaderboard() {
        launch();
        activity.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GooglePlayServices.RC_SIGN_IN, signInScreen.requestCode);
        // A cancelled sign-in leaves the button text unchanged.
        shadowOf(activity).receiveResult(signInScreen.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Sign in", text(R.id.sign_in_button));

        signIn();
        assertEquals(activity.getString(R.string.sign_in_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Signed in", text(R.id.sign_in_button));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.google_play_service_dialog), shadowOf(dialog).getMessage());

        // Once signed in, the button starts no sign-in screen and shows a new dialog instead.
        activity.findViewById(R.id.sign_in_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
    }

    @Test
    public void aWinSignedInPopsUpEachNewAchievementInTurn() {
        winUnlockingTwoAchievements();
        assertEquals(List.of("4x4 unlocked", "Collect 30 stars to unlock the 4x4 matrix."), popUp());
        assertEquals(List.of("3x3 with one star", "Solve every 3x3 level with at least one star."), nextPopUp());

        // Clicking the current pop-up runs the listener from its AchievementData, which opens the
        // achievements screen; the sequence then ends with no further pop-up.
        popUpView().performClick();
        idle();
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
        assertEquals(9003, achievements.requestCode);
        assertNull(nextPopUp());

        assertEquals(Achievement.STATE_UNLOCKED,
                Games.getAchievementsClient(activity, null).load(false).getResult().get().get(3).getState());
    }

    @Test
    public void aSidewaysSwipeDismissesThePopUps() {
        winUnlockingTwoAchievements();
        // Moving from x 5 to 90% of the width covers more than a third of it. The current pop-up
        // and all still queued are gone.
        swipe(popUpView(), 0.9f);
        assertNull(popUp());
        assertNull(nextPopUp());
    }

    @Test
    public void popUpTextFadedOutBeforeItHasAParentStopsScrolling() {
        ScrollTextView text = new ScrollTextView(RuntimeEnvironment.getApplication());
        // Making the text fully transparent before it is in a window clears its selection.
        text.setSelected(true);
        text.setAlpha(0f);
        assertFalse(text.isSelected());
    }

    @Test
    public void eachAchievementUnlocksOnceAndTheAllStarNeedsFourBoards() {
        rate("matrix3x3", 2, 30, 3);
        rate("matrix4x4", 1, 30, 3);
        rate("matrix5x5", 1, 30, 3);
        rate("matrixSkull", 1, 30, 3);
        launch();
        // what the stored stars earn unlocks at sign-in, before the list is loaded: no pop-ups
        signIn();
        assertNull(popUp());
        // Winning level 1 completes 3x3 at three stars. The pop-ups appear in unlock order and are
        // gathered until nextPopUp returns null.
        startLevel(R.id.matrix_3x3_button, 1);
        press(22);
        List<String> titles = new ArrayList<>();
        for (List<String> shown = popUp(); shown != null; shown = nextPopUp()) {
            titles.add(shown.get(0));
        }
        assertEquals(List.of("3x3 with one star", "3x3 with two stars", "3x3 with three stars", "Super all star"), titles);

        // A second win of the same level unlocks nothing new, so no pop-up shows.
        activity.findViewById(R.id.restart_button).performClick();
        press(22);
        assertNull(popUp());
    }

    @Test
    public void theLeaderboardGetsTheOverallRatingAndOpensFromTheDialog() {
        rate("matrix4x4", 1, 1, 2);
        launch();
        signIn();
        // Submitting 0 returns the stored score, here the two stars of 4x4 level 1.
        assertEquals(2L, (long) Games.getLeaderboardsClient(activity, null)
                .submitScoreImmediate(activity.getString(R.string.leaderboard_id), 0).getResult());
        // Declining the dialog shown after sign-in opens the leaderboard screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", leaderboard.intent.getAction());
        assertEquals(9004, leaderboard.requestCode);

        startLevel(R.id.matrix_3x3_button, 1);
        press(22);
        // After a three-star 3x3 win the score is 2 + 3 = 5.
        assertEquals(5L, (long) Games.getLeaderboardsClient(activity, null)
                .submitScoreImmediate(activity.getString(R.string.leaderboard_id), 0).getResult());
    }

    @Test
    public void aTapOnTheTitleInDebugModeSignsOut() {
        launch();
        signIn();
        View title = byText(activity.getString(R.string.app_name));
        // Eight taps turn debug mode on but do not sign out; the ninth tap, with debug on, does.
        for (int tap = 1; tap <= 8; tap++) {
            title.performClick();
        }
        idle();
        assertEquals("Signed in", text(R.id.sign_in_button));
        title.performClick();
        idle();
        assertEquals("Sign out message: true", ShadowToast.getTextOfLatestToast());
        assertEquals("Sign in", text(R.id.sign_in_button));
        assertFalse(new GooglePlayServices(activity).isSignedIn());
    }
}
