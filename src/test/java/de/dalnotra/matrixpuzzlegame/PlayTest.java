/*
 * Robolectric tests of playing a level. Each test launches the game, opens a level through
 * GameTestBase and presses cells by their tags. It then checks the turn counter, the cell colours,
 * the stored turns and stars, and which page or panel shows. Level 1 of the 3x3 board starts with
 * the four corners orange and is won by a single press of the centre cell 22.
 */
package de.dalnotra.matrixpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Playing a board: levels, moves, wins and what follows them. */
public class PlayTest extends GameTestBase {

    private static final int GREY = Color.parseColor("#E0E0E0");
    private static final int ORANGE = Color.parseColor("#FF9800");

    /**
     * Compares each cell's background colour filter with a multiplying filter of the expected
     * colour; the tag appears in the failure message.
     */
    private void assertColour(int colour, int... tags) {
        for (int tag : tags) {
            assertEquals("cell " + tag, new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY),
                    cell(tag).getBackground().getColorFilter());
        }
    }

    private boolean won() {
        // Child 1 of the button animator is the panel shown after a win.
        return ((ViewAnimator) activity.findViewById(R.id.button_animator)).getDisplayedChild() == 1;
    }

    @Test
    public void aLevelStartsWithItsNumberTurnsAndLayout() {
        // A stored best of 4 turns appears in parentheses after the current count.
        prefs().edit().putInt("Turnsmatrix3x31", 4).commit();
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        assertEquals("1", text(R.id.level_number));
        assertEquals("0 (4)", text(R.id.turn_count));
        assertColour(ORANGE, 11, 13, 31, 33);
        assertColour(GREY, 12, 21, 22, 23, 32);
        View startText = activity.findViewById(R.id.start_text_animator);
        assertEquals(View.VISIBLE, startText.getVisibility());
        // Four seconds later the start text is gone.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, startText.getVisibility());
    }

    @Test
    public void aMoveSwitchesTheCellAndItsNeighboursAndCountsATurn() {
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        // Pressing 11 flips it and its neighbours 12 and 21; 13, 31 and 33 stay orange as at the
        // start.
        press(11);
        assertColour(GREY, 11, 22, 23, 32);
        assertColour(ORANGE, 12, 21, 13, 31, 33);
        assertEquals("1", text(R.id.turn_count));
        // The later presses bring the count to 100, where a message about too many turns appears.
        for (int turn = 2; turn <= 100; turn++) {
            cell(11).performClick();
        }
        assertEquals("100", text(R.id.turn_count));
        assertEquals(activity.getString(R.string.too_many_turns_message_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWinStoresTurnsAndStarsAndShowsTheWinPanel() {
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        // Pressing 22 flips 12, 21, 23, 32 and itself from grey to orange. With the corners
        // already orange, every cell is orange and the level is won in one turn.
        press(22);
        assertTrue(won());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.win_text_animator).getVisibility());
        // One turn is now also the best; the three stars and that best are stored under keys made
        // of the board name and the level.
        assertEquals("1 (1)", text(R.id.turn_count));
        assertEquals(3f, ((RatingBar) activity.findViewById(R.id.rating_stars)).getRating(), 0);
        assertEquals(3, prefs().getInt("Ratingmatrix3x31", 0));
        assertEquals(1, prefs().getInt("Turnsmatrix3x31", 0));
        // After a win the cells ignore further presses, and the solved count rises to 1.
        assertFalse(cell(11).isClickable());
        assertEquals(1, MainActivity.solvedMatrixCount);
    }

    @Test
    public void restartLaysTheLevelOutAgain() {
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        press(11);
        // Instant restart lays level 1 out again; with no best yet, the counter shows just 0.
        activity.findViewById(R.id.instant_restart_button).performClick();
        assertEquals("0", text(R.id.turn_count));
        assertColour(ORANGE, 11, 13, 31, 33);
        assertColour(GREY, 12, 21, 22, 23, 32);

        press(22);
        // Restart after a win hides the win panel, keeps the best of 1 in parentheses and makes
        // the cells clickable again.
        activity.findViewById(R.id.restart_button).performClick();
        assertFalse(won());
        assertEquals("0 (1)", text(R.id.turn_count));
        assertColour(ORANGE, 11, 13, 31, 33);
        assertTrue(cell(22).isClickable());
    }

    @Test
    public void nextLevelFollowsTheBoardsInOrder() {
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        press(22);
        byText(activity.getString(R.string.next_level)).performClick();
        assertEquals("2", text(R.id.level_number));
        // Level 2 starts with the diagonal 11, 22, 33 orange.
        assertColour(ORANGE, 11, 22, 33);

        // after 5x5's level 30 the star board, whose level 1 is won in two moves
        MainActivity.isDebug = true;
        // Debug mode unlocks 5x5 level 30, whose next level is level 1 of the star board.
        activity.onBackPressed();
        startLevel(R.id.matrix_5x5_button, 30);
        byText(activity.getString(R.string.next_level)).performClick();
        assertEquals("1", text(R.id.level_number));
        // Two presses win star level 1.
        press(34, 43);
        assertTrue(won());

        activity.onBackPressed();
        // The next level after skull level 30 returns to the menu and resets the level count to 1.
        startLevel(R.id.matrix_skull_button, 30);
        byText(activity.getString(R.string.next_level)).performClick();
        assertTrue(activity.findViewById(R.id.play_button).isShown());
        assertEquals(1, MainActivity.levelCount);
    }

    @Test
    public void menuAfterAWinAndBackDuringPlayReturnToTheMenu() {
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        press(22);
        byText(activity.getString(R.string.main_menu)).performClick();
        assertTrue(activity.findViewById(R.id.play_button).isShown());
        // The single three-star win gives an overall rating of 3.
        assertEquals("3", text(R.id.overall_rating_number));

        startLevel(R.id.matrix_3x3_button, 2);
        // Back during play also returns to the menu and resets the level count.
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.play_button).isShown());
        assertEquals(1, MainActivity.levelCount);
    }

    @Test
    public void everyBoardShowsABanner() {
        // Stores 30 × 3 + 10 × 3 = 120 stars, so each listed board can be opened. The banner must
        // show on the menu before each board and on the board itself.
        rate("matrix3x3", 1, 30, 3);
        rate("matrix4x4", 1, 10, 3);
        launch();
        for (int board : new int[]{R.id.matrix_3x3_button, R.id.matrix_4x4_button, R.id.matrix_5x5_button,
                R.id.matrix_star_button, R.id.matrix_window_button, R.id.matrix_hourglass_button,
                R.id.matrix_skull_button}) {
            assertEquals("Ad", text(R.id.smart_banner));
            startLevel(board, 1);
            assertEquals("Ad", text(R.id.smart_banner));
            activity.onBackPressed();
        }
    }

    @Test
    public void anInterstitialLoadsAtTheFirstSolveAndShowsAtTheFifth() {
        launch();
        startLevel(R.id.matrix_3x3_button, 1);
        // Each pass wins, restarts and checks the started activities: none for solves one to four,
        // the ad activity on the fifth.
        for (int solve = 1; solve <= 5; solve++) {
            press(22);
            activity.findViewById(R.id.restart_button).performClick();
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (solve < 5) {
                assertNull(started);
            } else {
                assertEquals("com.google.android.gms.ads.AdActivity", started.getComponent().getClassName());
            }
        }
    }
}
