/*
 * Robolectric tests of the main menu. Each test first stores ratings or flags in the shared
 * preferences and launches MainActivity through GameTestBase. It then acts as the player with
 * clicks, swipes and dialog answers, and checks the views, the stored preferences and the started
 * intents. Several tests launch more than once to check what a later start remembers: preferences
 * persist across launches within a test, while the static game state is reset after each test.
 */
package de.dalnotra.matrixpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The main menu's jobs. */
public class MainMenuTest extends GameTestBase {

    @Test
    public void startShowsTheMenuWithTheOverallRatingAndLoadsAds() {
        // Two 3x3 levels at three stars plus one skull level at one star give the overall 7.
        rate("matrix3x3", 1, 2, 3);
        rate("matrixSkull", 30, 30, 1);
        launch();
        assertEquals("7", text(R.id.overall_rating_number));
        assertTrue(activity.findViewById(R.id.play_button).isShown());
        assertEquals("Sign in", text(R.id.sign_in_button));
        assertTrue(((ToggleButton) activity.findViewById(R.id.music_toggle_button)).isChecked());
        assertEquals("Ad", text(R.id.smart_banner));
        // Start must have logged something under the MyApp tag.
        assertFalse(ShadowLog.getLogsForTag("MyApp").isEmpty());

        // signed in before: the next start shows it
        signIn();
        launch();
        assertEquals("Signed in", text(R.id.sign_in_button));
    }

    @Test
    public void overlayPermissionIsAskedUntilRefused() {
        launch();
        // The first launch without overlay permission offers it, and the positive answer opens the
        // system overlay settings for this package.
        AlertDialog dialog = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.overlay_permission_dialog), shadowOf(dialog).getMessage());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:de.dalnotra.matrixpuzzlegame", settings.getDataString());

        // A negative answer is stored, and the following launch shows no further dialog.
        launch();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("hasNoOverlayPermission", false));
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // With the refusal cleared but the permission granted, no dialog appears either.
        prefs().edit().clear().commit();
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void swipingThePlayButtonShowsTheBoards() {
        rate("matrix3x3", 1, 15, 3);
        launch();
        View play = activity.findViewById(R.id.play_button);
        // Swipes across 2% and 40% of the button's width leave the menu in place; only the 95%
        // swipe below reaches the boards.
        swipe(play, 0.02f);
        swipe(play, 0.4f);
        assertTrue(play.isShown());

        // Fifteen 3x3 levels at three stars are 45 stars: the 4x4 lock is gone, while 5x5 stays
        // locked with a star and 60 in its number field.
        swipe(play, 0.95f);
        assertTrue(activity.findViewById(R.id.matrix_3x3_button).isShown());
        assertTrue(activity.findViewById(R.id.matrix_4x4_button).isShown());
        assertFalse(activity.findViewById(R.id.matrix_4x4_lock).isShown());
        assertTrue(activity.findViewById(R.id.matrix_5x5_lock).isShown());
        assertTrue(activity.findViewById(R.id.matrix_5x5_rating_star).isShown());
        assertEquals("60", text(R.id.matrix_5x5_number));
        assertFalse(activity.findViewById(R.id.matrix_5x5_button).isShown());
    }

    @Test
    public void choosingABoardShowsItsLevelsWithStarsAndLocks() {
        // Two stars on 4x4 level 1 plus thirty one-star 3x3 levels make 32 stars, so 4x4 opens.
        // Level 2 follows the rated level 1 and is playable; level 3 is locked, with no number and
        // no stars.
        rate("matrix4x4", 1, 1, 2);
        rate("matrix3x3", 1, 30, 1);
        launch();
        openBoard(R.id.matrix_4x4_button);
        assertTrue(activity.findViewById(R.id.level_select_buttons).isShown());
        assertEquals(2f, levelRating(1).getRating(), 0);
        assertEquals("2", levelButton(2).getText().toString());
        assertTrue(levelButton(2).isClickable());
        assertEquals("", levelButton(3).getText().toString());
        assertFalse(levelButton(3).isClickable());
        assertTrue(activity.findViewById(3).isShown());
        assertFalse(levelRating(3).isShown());
    }

    @Test
    public void eightTapsOnTheTitleOpenEveryBoardAndLevel() {
        launch();
        View title = byText(activity.getString(R.string.app_name));
        // Seven taps leave debug mode off; the eighth turns it on, after which even skull level 30
        // is clickable without any rating.
        for (int tap = 1; tap <= 7; tap++) {
            title.performClick();
        }
        assertFalse(MainActivity.isDebug);
        title.performClick();
        assertEquals("Debugging activated!", ShadowToast.getTextOfLatestToast());
        openBoard(R.id.matrix_skull_button);
        assertEquals("30", levelButton(30).getText().toString());
        assertTrue(levelButton(30).isClickable());
    }

    @Test
    public void deletingRatingsAsksFirst() {
        // Three 5x5 levels at three stars give an overall 9.
        rate("matrix5x5", 1, 3, 3);
        launch();
        View delete = byText(activity.getString(R.string.delete_ratings));
        delete.performClick();
        // Declining keeps the ratings and the overall 9.
        AlertDialog dialog = answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.ratings_deleted_dialog), shadowOf(dialog).getMessage());
        assertEquals("9", text(R.id.overall_rating_number));

        delete.performClick();
        // Confirming stores 0 for each rated level, resets the overall count to 0 and shows a
        // toast.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", text(R.id.overall_rating_number));
        assertEquals(0, prefs().getInt("Ratingmatrix5x52", -1));
        assertEquals(activity.getString(R.string.ratings_deleted_message), ShadowToast.getTextOfLatestToast());

        openBoard(R.id.matrix_3x3_button);
        // With the board page showing, the same view opens no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        delete.performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void musicPlaysOneTrackAfterAnotherAndStopsWhenToggledOff() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the test can count tracks.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launch();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        // Phone gives every track one second, so idling that long ends the first track, takes its
        // player to END and starts a second one.
        ShadowLooper.idleMainLooper(Phone.TRACK_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());

        // Pausing the activity pauses the music, and resuming continues it.
        controller.pause();
        assertFalse(players.get(1).isPlaying());
        controller.resume();
        assertTrue(players.get(1).isPlaying());

        // a board and back to the menu: the track plays on alone
        startLevel(R.id.matrix_3x3_button, 1);
        activity.onBackPressed();
        assertEquals(2, players.size());

        // Turning music off stops the track and stores the choice; the next launch starts with the
        // toggle unchecked and creates no player.
        activity.findViewById(R.id.music_toggle_button).performClick();
        assertFalse(players.get(1).isPlaying());
        assertTrue(prefs().getBoolean("isMusicOff", false));
        launch();
        assertFalse(((ToggleButton) activity.findViewById(R.id.music_toggle_button)).isChecked());
        assertEquals(2, players.size());
    }

    @Test
    public void backGoesOnePageBackThenAsksToQuit() {
        launch();
        openBoard(R.id.matrix_3x3_button);
        // Back leads from the levels to the boards, then to the menu, and only there asks whether
        // to quit. A negative answer closes the dialog and keeps the activity running.
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.matrix_3x3_button).isShown());
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.play_button).isShown());

        activity.onBackPressed();
        AlertDialog dialog = answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.quit_dialog), shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void manyStarsAskToRateTheAppOnce() {
        // Marking the overlay permission as refused keeps its dialog away, so the latest dialog is
        // the request to rate the app.
        prefs().edit().putBoolean("hasNoOverlayPermission", true).commit();
        // Thirty 3x3 levels and fifteen 4x4 levels at three stars make 135 stars.
        rate("matrix3x3", 1, 30, 3);
        rate("matrix4x4", 1, 15, 3);
        launch();
        AlertDialog dialog = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.rate_app_dialog), shadowOf(dialog).getMessage());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=de.dalnotra.matrixpuzzlegame", store.getDataString());
        // The rating is remembered, so the next launch shows no dialog.
        assertTrue(prefs().getBoolean("hasRatedApp", false));

        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
