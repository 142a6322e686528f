/*
 * Robolectric tests that pin down the game's rules through the activity set up by GameTestBase.
 * The rules covered are a cell's colour cycle, when a board counts as won, how stars and best
 * turns are stored, which levels and boards are open, when ads appear, and where the rating prompt
 * leads. Most tests first seed stored ratings with rate, then launch the activity, then drive it
 * by pressing cells and buttons. Static fields of MainActivity, namely levelCount, isDebug and
 * solvedMatrixCount, are written directly and shape the calls that follow them.
 */
package de.dalnotra.matrixpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on. */
public class RulesTest extends GameTestBase {

    /**
     * Builds one cell outside any board, sets it to start, then five times calls
     * checkMatrixElement with 23 and then 22 and records the colour after each pair. The result
     * shows the colours the cell steps through at the given level.
     */
    private ActiveColor[] cycle(int level, ActiveColor start) {
        // levelCount is static and is set before the storage is built, because the length of the
        // colour cycle depends on the level.
        MainActivity.levelCount = level;
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setBackground(new ColorDrawable());
        ButtonStorage storage = new ButtonStorage(button, 22, ActiveColor.grey);
        storage.checkMatrixElement(22, start);
        ActiveColor[] colours = new ActiveColor[5];
        for (int i = 0; i < colours.length; i++) {
            storage.checkMatrixElement(23);
            storage.checkMatrixElement(22);
            colours[i] = storage.getButtonActive();
        }
        return colours;
    }

    @Test
    public void theColourCycleGrowsWithTheLevelAndExplicitColoursAreKept() {
        // Traced cycles: at level 10 grey only swaps with orange; at level 11 brown leads to grey,
        // then orange, then back to brown; at level 21 grey leads to yellow, orange, brown and
        // back to grey.
        assertArrayEquals(cycle(10, ActiveColor.grey), ActiveColor.orange, ActiveColor.grey, ActiveColor.orange,
                ActiveColor.grey, ActiveColor.orange);
        assertArrayEquals(cycle(11, ActiveColor.brown), ActiveColor.grey, ActiveColor.orange, ActiveColor.brown,
                ActiveColor.grey, ActiveColor.orange);
        assertArrayEquals(cycle(21, ActiveColor.grey), ActiveColor.yellow, ActiveColor.orange, ActiveColor.brown,
                ActiveColor.grey, ActiveColor.yellow);
        // a colour outside the level's cycle stays as it is
        assertArrayEquals(cycle(5, ActiveColor.brown), ActiveColor.brown, ActiveColor.brown, ActiveColor.brown,
                ActiveColor.brown, ActiveColor.brown);
    }

    /**
     * Takes the actual colours first so each call reads as the cycle followed by what it must
     * give.
     */
    private static void assertArrayEquals(ActiveColor[] actual, ActiveColor... expected) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }

    /**
     * A win is detected by the button animator showing its second child.
     */
    private boolean won() {
        return ((ViewAnimator) activity.findViewById(R.id.button_animator)).getDisplayedChild() == 1;
    }

    @Test
    public void onlyEqualColouredShownCellsWinAndGreyNever() {
        rate("matrix3x3", 1, 3, 1);
        launch();
        startLevel(R.id.matrix_3x3_button, 4);
        // A single press leaves level 4 of the 3x3 board unsolved.
        press(22);
        assertFalse(won());

        activity.onBackPressed();
        // The star board is reached with isDebug set; its level 1 counts as won only after both 34
        // and 43 are pressed.
        MainActivity.isDebug = true;
        startLevel(R.id.matrix_star_button, 1);
        press(34);
        assertFalse(won());
        press(43);
        assertTrue(won());
    }

    @Test
    public void starsAgainstParOnlyRiseAndTheBestTurnsOnlyFall() {
        rate("matrix3x3", 1, 1, 1);
        launch();
        startLevel(R.id.matrix_3x3_button, 2);
        // Worked numbers: wins in 6, 4, 2 and 4 turns show 1, 2, 3 and 2 stars. The stored stars
        // rise to 3 and stay there, and the stored best turns keep the minimum: 6, 4, 2, 2.
        int[][] wins = {{13, 13, 13, 13, 13, 31}, {13, 13, 13, 31}, {13, 31}, {13, 13, 13, 31}};
        int[] shownStars = {1, 2, 3, 2};
        int[] storedStars = {1, 2, 3, 3};
        int[] bestTurns = {6, 4, 2, 2};
        for (int i = 0; i < wins.length; i++) {
            press(wins[i]);
            assertEquals(shownStars[i], ((RatingBar) activity.findViewById(R.id.rating_stars)).getRating(), 0);
            // Keys join "Rating" or "Turns", the board name and the level number, here level 2.
            assertEquals(storedStars[i], prefs().getInt("Ratingmatrix3x32", 0));
            assertEquals(bestTurns[i], prefs().getInt("Turnsmatrix3x32", 0));
            // Restart clears the turn count before the next attempt, so each row of wins is
            // counted from zero.
            activity.findViewById(R.id.restart_button).performClick();
        }
        // After the last restart the counter shows the current turns with the best, 2, in
        // parentheses.
        assertEquals("0 (2)", text(R.id.turn_count));
    }

    @Test
    public void aLevelIsLockedUntilThePreviousHasStarsButEachTenOpensTheBlock() {
        rate("matrix3x3", 1, 9, 1);
        launch();
        openBoard(R.id.matrix_3x3_button);
        // With levels 1 to 9 rated, level 10 opens after level 9, and 11 and 21 open as the first
        // levels of their blocks of ten.
        for (int level : new int[]{1, 10, 11, 21}) {
            assertTrue("level " + level, levelButton(level).isClickable());
        }
        // Locked levels stay visible but do not take clicks.
        for (int level : new int[]{12, 20, 22, 30}) {
            assertFalse("level " + level, levelButton(level).isClickable());
            assertTrue("level " + level, activity.findViewById(level).isShown());
        }
    }

    private boolean boardOpen(int button, int lock) {
        // A board counts as open when its button is visible and its lock view is not.
        return activity.findViewById(button).isShown() && !activity.findViewById(lock).isShown();
    }

    @Test
    public void eachBoardOpensAtItsThreshold() {
        // Worked numbers: 29 one-star levels give 29 stars, one short of the 30 that opens 4x4.
        rate("matrix3x3", 1, 29, 1);
        launch();
        showBoards();
        assertTrue(boardOpen(R.id.matrix_3x3_button, R.id.matrix_3x3_lock));
        assertFalse(boardOpen(R.id.matrix_4x4_button, R.id.matrix_4x4_lock));
        // Adding level 30 raises the count to 30, which opens 4x4 but not 5x5.
        rate("matrix3x3", 30, 30, 1);
        launch();
        showBoards();
        assertTrue(boardOpen(R.id.matrix_4x4_button, R.id.matrix_4x4_lock));
        assertFalse(boardOpen(R.id.matrix_5x5_button, R.id.matrix_5x5_lock));

        // 30 three-star 3x3 levels and 29 one-star 4x4 levels give 119 stars, which opens star and
        // window but not hourglass and skull. The next 4x4 level raises the total to 120 and opens
        // those two.
        rate("matrix3x3", 1, 30, 3);
        rate("matrix4x4", 1, 29, 1);
        launch();
        showBoards();
        assertTrue(boardOpen(R.id.matrix_star_button, R.id.matrix_star_lock));
        assertTrue(boardOpen(R.id.matrix_window_button, R.id.matrix_window_lock));
        assertFalse(boardOpen(R.id.matrix_hourglass_button, R.id.matrix_hourglass_lock));
        assertFalse(boardOpen(R.id.matrix_skull_button, R.id.matrix_skull_lock));
        rate("matrix4x4", 30, 30, 1);
        launch();
        showBoards();
        assertTrue(boardOpen(R.id.matrix_hourglass_button, R.id.matrix_hourglass_lock));
        assertTrue(boardOpen(R.id.matrix_skull_button, R.id.matrix_skull_lock));
    }

    /** Wins level 1 of 3x3 five times, leaving each win by restart; true if an ad screen opened. */
    private boolean adAfterFiveSolves() {
        startLevel(R.id.matrix_3x3_button, 1);
        boolean ad = false;
        for (int solve = 1; solve <= 5; solve++) {
            press(22);
            activity.findViewById(R.id.restart_button).performClick();
            // Runs the posted main-looper tasks, so the InterstitialAd.load callback and any ad
            // start have happened before the check.
            idle();
            // getNextStartedActivity removes what it returns, and the OR keeps any ad seen during
            // the five solves.
            ad |= shadowOf(activity).getNextStartedActivity() != null;
        }
        return ad;
    }

    @Test
    public void noAdsInDebugModeOrOffline() {
        launch();
        for (int tap = 1; tap <= 8; tap++) {
            // The eight taps on the app name put the game in debug mode for the first half of the
            // test.
            byText(activity.getString(R.string.app_name)).performClick();
        }
        assertFalse(adAfterFiveSolves());
        // An empty banner means AdView.loadAd never ran, because it would have set the text "Ad".
        assertEquals("", text(R.id.smart_banner));

        MainActivity.isDebug = false;
        // Debug is turned off and the solve counter cleared, so that in the offline half only the
        // missing network can keep ads away.
        MainActivity.solvedMatrixCount = 0;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals("", text(R.id.smart_banner));
        assertFalse(adAfterFiveSolves());
    }

    @Test
    public void withoutAStoreAppRatingOpensTheWebPage() {
        prefs().edit().putBoolean("hasNoOverlayPermission", true).commit();
        rate("matrix3x3", 1, 30, 3);
        rate("matrix4x4", 1, 15, 3);
        // With checkActivities on, startActivity fails for any intent that no activity resolves,
        // so only the web page registered below can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=de.dalnotra.matrixpuzzlegame"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        launch();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Exactly one activity was started: the web page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
