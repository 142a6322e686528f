/*
 * Runs a puzzle game of tagged buttons inside one activity that swaps between a menu layout and
 * seven board layouts, tracked by lastLayout. Menu pages pick a board shape and a level;
 * selectMatrix sets that board's layout and collects its buttons, and buildLevel seeds them from
 * hard-coded lists of two-digit positions with a par turn count. Each press hands the pressed
 * position and its ±1 and ±10 neighbours to every stored button, counts a turn, and checkWin tests
 * whether all shown buttons share one non-grey colour. Stars and best turn counts live in private
 * SharedPreferences, and their total unlocks later boards.
 */
package de.dalnotra.matrixpuzzlegame;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

import in.shadowfax.proswipebutton.ProSwipeButton;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private final boolean isSelfDestructionActive = false;
    /**
     * Static, so once eight title taps set it, it stays on for the whole process and survives
     * activity recreation. While it is set, every board and level is unlocked, extra logs and
     * toasts appear, and each further title tap signs out through mGPS.
     */
    public static boolean isDebug;
    /**
     * Assigned in onCreate after the first layout is set. Dialog listeners read it only when a
     * button is clicked, and by then it is always set.
     */
    private Context mainMenuContext;
    /**
     * Counts taps on the title and is never reset, so the eighth tap in this activity's life turns
     * debug mode on.
     */
    private int debugCounter = 0;

    /**
     * The chosen board shape. Its name is part of every preference key, so it must be set before
     * any level is built, rated or displayed.
     */
    private Matrix currentMatrix;

    /**
     * Buttons collected from the current board under R.id.matrix, each wrapped with its numeric
     * tag. selectMatrix rebuilds the list whenever a board layout is set, and leaving for the menu
     * clears it.
     */
    ArrayList<ButtonStorage> gameButtonStorage = new ArrayList<>();
    /**
     * Buttons of the win panel under R.id.button_animator. They are only ever made clickable or
     * unclickable as a group.
     */
    ArrayList<ButtonStorage> winButtonStorage = new ArrayList<>();

    /**
     * Layout id last passed to setContentView. getAndSetContentView reads it to choose between the
     * menu setup and the in-game start animation.
     */
    public int lastLayout = R.layout.activity_main;

    /**
     * Static level number, 1 to 30 within currentMatrix. Values above 30 make buildLevel move to
     * the next board, and leaving a game resets it to 1.
     */
    public static int levelCount = 1;
    /**
     * Static count of wins in this process, raised once per successful checkWin. It is not written
     * to preferences here.
     */
    public static int solvedMatrixCount;
    /**
     * Presses made in the current attempt. It is reset to 0 whenever a level is built or
     * restarted.
     */
    public int turnCount = 0;
    /**
     * Par for the current level, set by buildLevel. calculateRating compares turnCount against it
     * and against twice its value.
     */
    public int currentRequiredTurns;
    /**
     * Star totals needed to unlock each board, compared with getOverallRating: 30 for 4x4, 60 for
     * 5x5, 90 for star and window, and 120 for hourglass and skull. With seven boards of 30 levels
     * at up to 3 stars each, the total can reach 630.
     */
    final int neededRating4x4Matrix = 2 * 15;
    final int neededRating5x5Matrix = 2 * 30;
    /**
     * Star and window share 90 and hourglass and skull share 120, so each pair unlocks at the same
     * moment.
     */
    final int neededRatingStarMatrix = 3 * 30;
    final int neededRatingWindowMatrix = 3 * 30;
    final int neededRatingHourglassMatrix = 4 * 30;
    final int neededRatingSkullMatrix = 4 * 30;

    /**
     * Current background music player. After stopMusicPlayer it stays non-null in a reset state
     * until startMusicPlayer releases it and creates a new one.
     */
    private MediaPlayer musicMP;

    /**
     * Receives every call for ads, sign-in, achievements and leaderboards. It is created first in
     * onCreate because setting any layout already calls into it.
     */
    private GooglePlayServices mGPS;

    /**
     * The constant names become part of preference keys, e.g. "Ratingmatrix4x43" for 4x4 level 3.
     * Renaming a constant therefore orphans the stars and best turns saved under the old name. The
     * values() loops in getOverallRating and deleteAllRatings cover each constant.
     */
    public enum Matrix {
        matrix3x3, matrix4x4, matrix5x5, matrixSkull, matrixStar, matrixWindow, matrixHourglass
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mGPS must exist before getAndSetContentView, which loads a banner and refreshes the
        // sign-in UI through it.
        mGPS = new GooglePlayServices(this);
        mGPS.initializeAds();
        // lastLayout starts as activity_main, so this sets the menu, wires its listeners, and may
        // show the rate-app dialog.
        getAndSetContentView();
        mGPS.initializeGoogleSignIn();
        // Taken after the layout is set. The dialogs opened by the previous call only read this
        // field inside their click listeners.
        mainMenuContext = getLayoutInflater().getContext();
        // Shows the star total from SharedPreferences on the menu counter, which exists only once
        // the menu layout is set.
        displayNewText(R.id.overall_rating_number, getOverallRating() + "");
        // Runs after the context is stored because the overlay dialog's listener uses
        // mainMenuContext for its preferences.
        askForPermissions();
        mGPS.loadAchievementList();
    }

    /**
     * Sets lastLayout as the content and loads the banner into the smart_banner view of that
     * layout. The menu branch attaches listeners, refreshes the sign-in UI and may show the
     * rate-app dialog; any board layout plays the start-text animation instead. Every return to
     * the menu comes through here, so the rate check repeats each time.
     */
    private void getAndSetContentView() {
        setContentView(lastLayout);
        mGPS.loadSmartBannerAd(findViewById(R.id.smart_banner));
        if (lastLayout == R.layout.activity_main) {
            initializeOnClickListener();
            mGPS.updateUI(mGPS.isSignedIn());
            createPleaseRateAppDialog();
            easterEggWowMeme();
        } else {
            startAnimation();
        }
    }

    /**
     * Asks for the draw-over-apps permission only on API 23 and later, only while it is not
     * granted, and only until the user has once answered no, which stores hasNoOverlayPermission.
     */
    private void askForPermissions() {
        // Check Permissions Now
        if ((Build.VERSION.SDK_INT >= 23) && !Settings.canDrawOverlays(this) && !getPreferences(Context.MODE_PRIVATE)
                .getBoolean("hasNoOverlayPermission", false)) {
            createAskForOverlayPermissionDialog();
        }
    }

    /**
     * Each tap raises debugCounter, and from the eighth tap on isDebug is true and the toast
     * repeats. The sign-out check runs before the increment, so sign-out first happens on the
     * ninth tap.
     */
    public void mainMenuTitleButton(View view) {
        if (isDebug) {
            mGPS.signOut();
        }
        debugCounter++;
        if (debugCounter >= 8) {
            isDebug = true;
            Toast.makeText(this, "Debugging activated!", Toast.LENGTH_LONG).show();
        }
        easterEggSelfDestruction();
    }

    /**
     * Slides the menu animator one page forward. It then writes the thresholds and lock states for
     * the board-choice page.
     */
    public void mainMenuPlayButton(View view) {
        mainMenuButtonAnimatorNext();
        checkAvailableMatrices();
    }

    /**
     * Offers deletion only while the level-select page is not showing.
     */
    public void mainMenuDeleteRatingsButton(View view) {
        if (!findViewById(R.id.level_select_buttons).isShown()) {
            createDeleteRatingDialog();
        }
    }

    public void mainMenu3x3MatrixButton(View view) {
        // Each board button records its shape, slides forward to the level page, and fills in
        // stars and locks for that shape. currentMatrix is set first because setLevelButtonsRating
        // builds its preference keys from it.
        currentMatrix = Matrix.matrix3x3;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    public void mainMenu4x4MatrixButton(View view) {
        currentMatrix = Matrix.matrix4x4;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    public void mainMenu5x5MatrixButton(View view) {
        currentMatrix = Matrix.matrix5x5;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    public void mainMenuStarMatrixButton(View view) {
        currentMatrix = Matrix.matrixStar;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    public void mainMenuWindowMatrixButton(View view) {
        currentMatrix = Matrix.matrixWindow;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    public void mainMenuHourglassMatrixButton(View view) {
        currentMatrix = Matrix.matrixHourglass;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    public void mainMenuSkullMatrixButton(View view) {
        currentMatrix = Matrix.matrixSkull;
        mainMenuButtonAnimatorNext();
        setLevelButtonsRating();
    }

    /**
     * The pressed view's tag is its level number, so "12" selects level 12. A view without a tag
     * keeps the previous levelCount.
     */
    public void levelSelect(View view) {
        if (view.getTag() != null) {
            levelCount = Integer.parseInt(view.getTag().toString());
        }
        // Sets the board layout for currentMatrix and builds the chosen level on it.
        selectMatrix();
    }

    public void inGameSwitchButton(View view) {
        // The pressed button's tag is a two-digit position, from which five positions are derived.
        // Pressing 22 yields 22, 12, 32, 21 and 23. Each of these is handed to checkMatrixElement
        // of every stored button, so a board of n buttons gets 5n calls per press.
        int[] buttonObjects = calculateNeighborButtons(Integer.parseInt(((Button) view).getTag().toString()));
        for (int buttonObject : buttonObjects) {
            for (ButtonStorage buttonStorage : gameButtonStorage) {
                buttonStorage.checkMatrixElement(buttonObject);
            }
        }
        // Every press counts exactly one turn, whatever the five positions reach.
        raiseAndDisplayTurnCount();
        // Checked after the turn is counted, so a win saves and rates the final count.
        checkWin();
    }

    /**
     * Re-enables the board, disables the win panel and zeroes the turn count. Only the two restart
     * buttons rebuild the level here; the next-level and main-menu paths rebuild or leave on their
     * own.
     */
    public void inGameInstantRestartButton(View view) {
        setGameButtonClickable(true);
        setWinButtonClickable(false);
        resetAndDisplayTurnCount();
        if (view.getId() == R.id.restart_button || view.getId() == R.id.instant_restart_button) {
            buildLevel();
        }
    }

    /**
     * Called from the win panel. checkWin flipped the panel and win text forward on the win, and
     * winAnimation here flips them back before the next attempt.
     */
    public void inGameRestartButton(View view) {
        inGameInstantRestartButton(view);
        winAnimation();
        mGPS.loadInterstitialAd();
    }

    /**
     * Goes through the restart path first so the win panel is flipped back. It then resets
     * levelCount and both lists and sets the menu again. The star total is refreshed because the
     * game may have added stars.
     */
    public void inGameMainMenuButton(View view) {
        inGameRestartButton(view);
        levelCount = 1;
        gameButtonStorage.clear();
        winButtonStorage.clear();
        lastLayout = R.layout.activity_main;
        getAndSetContentView();
        displayNewText(R.id.overall_rating_number, getOverallRating() + "");
    }

    /**
     * The restart path resets state without rebuilding, since this button's id is neither restart
     * id. Then levelCount rises by one and buildLevel seeds the new level; at 31, buildLevel moves
     * on to the next board.
     */
    public void inGameNextLevelButton(View view) {
        inGameRestartButton(view);
        updateLevelCount(true);
        buildLevel();
    }

    /**
     * Yes wipes every stored star, refreshes the menu counter and shows a toast; no just cancels.
     * The builder uses mainMenuContext, which is set by the time the menu button can be pressed.
     */
    private void createDeleteRatingDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    deleteAllRatings();
                    displayNewText(R.id.overall_rating_number, getOverallRating() + "");
                    Toast.makeText(getApplicationContext(), R.string.ratings_deleted_message, Toast.LENGTH_LONG).show();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
            }
        };
        new AlertDialog.Builder(mainMenuContext)
                .setMessage(R.string.ratings_deleted_dialog)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener)
                .show();
    }

    /**
     * Yes finishes the activity and then ends the process with System.exit(0); no cancels the
     * dialog.
     */
    private void createExitDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    System.exit(0);
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
            }
        };
        new AlertDialog.Builder(mainMenuContext)
                .setMessage(R.string.quit_dialog)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener)
                .show();
    }

    /**
     * Public. The positive button opens achievements and the negative one opens the leaderboard,
     * both through mGPS.
     */
    public void createGooglePlayServiceDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    mGPS.showAchievements();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    mGPS.showLeaderboard();
                    break;
            }
        };
        new AlertDialog.Builder(mainMenuContext)
                .setMessage(R.string.google_play_service_dialog)
                .setPositiveButton(R.string.achievements, dialogClickListener)
                .setNegativeButton(R.string.leaderboard, dialogClickListener)
                .show();
    }

    /**
     * Yes opens the system overlay-permission screen for this package with
     * ACTION_MANAGE_OVERLAY_PERMISSION. No stores hasNoOverlayPermission, so askForPermissions
     * stops asking on later starts. The editor is created on every click but applied only in the
     * no branch.
     */
    private void createAskForOverlayPermissionDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            SharedPreferences.Editor editor = ((Activity) mainMenuContext).getPreferences(MODE_PRIVATE).edit();
            Intent intent;
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (Build.VERSION.SDK_INT >= 23) {
                        intent =
                                new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + mainMenuContext.getPackageName()));
                    } else {
                        // The overlay settings action exists only from API 23, so on older
                        // versions the click does nothing.
                        return;
                    }
                    startActivity(intent);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    editor.putBoolean("hasNoOverlayPermission", true);
                    editor.apply();
                    dialog.cancel();
                    break;
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(R.string.overlay_permission_dialog)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener)
                .show();
    }

    /**
     * Shown each time the menu layout is set, once the star total reaches 135 and until
     * hasRatedApp is true. Either button sets that flag for good. Leaving the dialog with back
     * calls no listener, so it appears again the next time the menu is set.
     */
    private void createPleaseRateAppDialog() {
        if (getOverallRating() < 135) {
            return;
        }
        if (getPreferences(MODE_PRIVATE).getBoolean("hasRatedApp", false)) {
            return;
        }
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            // Reads mainMenuContext only on click, when onCreate has already assigned it.
            SharedPreferences.Editor editor = ((Activity) mainMenuContext).getPreferences(MODE_PRIVATE).edit();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    mGPS.openGooglePlayStoreRating();
                    editor.putBoolean("hasRatedApp", true);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    editor.putBoolean("hasRatedApp", true);
                    dialog.cancel();
                    break;
            }
            editor.apply();
        };
        // Uses this rather than mainMenuContext because, during onCreate, this method runs before
        // that field is assigned.
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_app_dialog)
                .setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener)
                .show();
    }

    /**
     * Writes each board's threshold into its number label, then shows either each board button or
     * its lock, number and star icon. Debug mode passes a threshold of 0, which opens every board,
     * while the labels still show the real values.
     */
    private void checkAvailableMatrices() {
        ((Button) findViewById(R.id.matrix_3x3_number)).setText("0");
        ((Button) findViewById(R.id.matrix_4x4_number)).setText(neededRating4x4Matrix + "");
        ((Button) findViewById(R.id.matrix_5x5_number)).setText(neededRating5x5Matrix + "");
        ((Button) findViewById(R.id.matrix_star_number)).setText(neededRatingStarMatrix + "");
        ((Button) findViewById(R.id.matrix_window_number)).setText(neededRatingWindowMatrix + "");
        ((Button) findViewById(R.id.matrix_hourglass_number)).setText(neededRatingHourglassMatrix + "");
        ((Button) findViewById(R.id.matrix_skull_number)).setText(neededRatingSkullMatrix + "");
        // With 45 stars in total, 3x3 (needs 0) and 4x4 (needs 30) are open, while 5x5 (needs 60)
        // and every later board show their locks.
        checkAvailableMatrix(R.id.matrix_3x3_button, R.id.matrix_3x3_lock, R.id.matrix_3x3_number,
                R.id.matrix_3x3_rating_star, 0);
        checkAvailableMatrix(R.id.matrix_4x4_button, R.id.matrix_4x4_lock, R.id.matrix_4x4_number,
                R.id.matrix_4x4_rating_star, isDebug ? 0 : neededRating4x4Matrix);
        checkAvailableMatrix(R.id.matrix_5x5_button, R.id.matrix_5x5_lock, R.id.matrix_5x5_number,
                R.id.matrix_5x5_rating_star, isDebug ? 0 : neededRating5x5Matrix);
        checkAvailableMatrix(R.id.matrix_star_button, R.id.matrix_star_lock, R.id.matrix_star_number,
                R.id.matrix_star_rating_star, isDebug ? 0 : neededRatingStarMatrix);
        checkAvailableMatrix(R.id.matrix_window_button, R.id.matrix_window_lock, R.id.matrix_window_number,
                R.id.matrix_window_rating_star, isDebug ? 0 : neededRatingWindowMatrix);
        checkAvailableMatrix(R.id.matrix_hourglass_button, R.id.matrix_hourglass_lock, R.id.matrix_hourglass_number,
                R.id.matrix_hourglass_rating_star, isDebug ? 0 : neededRatingHourglassMatrix);
        checkAvailableMatrix(R.id.matrix_skull_button, R.id.matrix_skull_lock, R.id.matrix_skull_number,
                R.id.matrix_skull_rating_star, isDebug ? 0 : neededRatingSkullMatrix);
    }

    /**
     * A board is open when neededRating is at most the current star total. An open board shows
     * only its button; a closed one hides it and shows the lock, number and star icon. Each call
     * re-sums all 210 stored ratings through getOverallRating.
     */
    private void checkAvailableMatrix(int buttonIdentifier, int lockIdentifier, int buttonNumberIdentifier,
                                      int ratingStarIdentifier, int neededRating) {
        boolean isAvailable = neededRating <= getOverallRating();
        findViewById(buttonIdentifier).setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        findViewById(lockIdentifier).setVisibility(!isAvailable ? View.VISIBLE : View.GONE);
        findViewById(buttonNumberIdentifier).setVisibility(!isAvailable ? View.VISIBLE : View.GONE);
        findViewById(ratingStarIdentifier).setVisibility(isAvailable ? View.GONE : View.VISIBLE);
    }

    /**
     * This maps the chosen matrix to its layout and sets it. Only then are the board buttons
     * (R.id.matrix) and win-panel buttons (R.id.button_animator) collected, because findViewById
     * only sees the current content view. Both lists are cleared first, so the next board's lists
     * hold no buttons of the board left behind.
     */
    private void selectMatrix() {
        gameButtonStorage.clear();
        winButtonStorage.clear();
        switch (currentMatrix) {
            case matrix3x3:
                lastLayout = R.layout.activity_matrix_3x3;
                break;
            case matrix4x4:
                lastLayout = R.layout.activity_matrix_4x4;
                break;
            case matrix5x5:
                lastLayout = R.layout.activity_matrix_5x5;
                break;
            case matrixStar:
                lastLayout = R.layout.activity_matrix_star;
                break;
            case matrixWindow:
                lastLayout = R.layout.activity_matrix_window;
                break;
            case matrixHourglass:
                lastLayout = R.layout.activity_matrix_hourglass;
                break;
            case matrixSkull:
                lastLayout = R.layout.activity_matrix_skull;
                break;
            // Reached only by a constant without a layout case above. It falls back to the 3x3
            // board and runs this method again.
            default:
                currentMatrix = Matrix.matrix3x3;
                selectMatrix();
                return;
        }
        getAndSetContentView();
        getAllButtons(findViewById(R.id.matrix), gameButtonStorage);
        getAllButtons(findViewById(R.id.button_animator), winButtonStorage);
        // Shows the level number on the new board's counter before the level is seeded.
        updateLevelCount(false);
        buildLevel();
    }

    /**
     * Seeds the board for currentMatrix and levelCount. Each level gives a list of positions,
     * sometimes a parallel list of colour codes, and a par in currentRequiredTurns. Every stored
     * button is reset and then handed those positions. Levels past 30 jump to level 1 of the next
     * board in the order 3x3, 4x4, 5x5, star, window, hourglass, skull; past skull's level 30 the
     * game returns to the menu.
     */
    private void buildLevel() {
        // Empty by default, so a level that sets only a par, such as 3x3 level 5, hands no
        // positions to the buttons.
        int[] matrixElements = {};
        // Left empty for levels without colours. The final loop then uses the one-argument
        // checkMatrixElement.
        ActiveColor[] matrixElementsColor = {};
        for (ButtonStorage buttonStorage : gameButtonStorage) {
            // Resets each button's state first so nothing from the previous level or attempt
            // remains.
            buttonStorage.resetButtonActive();
        }
        switch (currentMatrix) {
            case matrix3x3:
                switch (levelCount) {
                    case 1:
                        // Positions read as a tens digit then a units digit, the same scheme
                        // calculateNeighborButtons steps through with ±10 and ±1. This 3x3 board
                        // uses digits 1 to 3 in both places.
                        matrixElements = new int[]{11, 13, 31, 33};
                        // Par 1: one press earns three stars, two presses earn two, and three or
                        // more earn one.
                        currentRequiredTurns = 1;
                        break;
                    case 2:
                        matrixElements = new int[]{11, 22, 33};
                        currentRequiredTurns = 2;
                        break;
                    case 3:
                        matrixElements = new int[]{12, 13, 21, 23, 31, 32};
                        currentRequiredTurns = 3;
                        break;
                    case 4:
                        matrixElements = new int[]{12, 21, 22, 23, 32};
                        currentRequiredTurns = 4;
                        break;
                    case 5:
                        // Sets a par only; the board is handed no positions.
                        currentRequiredTurns = 5;
                        break;
                    case 6:
                        matrixElements = new int[]{22, 31, 32, 33};
                        currentRequiredTurns = 6;
                        break;
                    case 7:
                        matrixElements = new int[]{11, 12, 13, 31, 32, 33};
                        currentRequiredTurns = 7;
                        break;
                    case 8:
                        matrixElements = new int[]{11, 13, 21, 22, 23, 31, 33};
                        // Par is set per level and need not rise with the level number. Rating
                        // reads only this value.
                        currentRequiredTurns = 6;
                        break;
                    case 9:
                        matrixElements = new int[]{11, 13, 21, 23, 32};
                        currentRequiredTurns = 5;
                        break;
                    case 10:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 31, 32, 33};
                        currentRequiredTurns = 5;
                        break;
                    case 11:
                        matrixElements = new int[]{11, 13, 31, 33};
                        // Colour codes are given as small integers and converted by
                        // ButtonStorage.getArrayOfActiveColors. The result is paired by index with
                        // matrixElements, so both lists need the same length; here each of the
                        // four corners gets code 3.
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3});
                        currentRequiredTurns = 2;
                        break;
                    case 12:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 31, 32, 33};
                        // Pairing by index gives 11→2, 12→3, 13→2, 21→2, 23→2, 31→2, 32→3 and
                        // 33→2.
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2,
                                2, 2, 2,
                                3, 2});
                        currentRequiredTurns = 2;
                        break;
                    case 13:
                        // Par only, with no positions handed out.
                        currentRequiredTurns = 5;
                        break;
                    case 14:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2,
                                3, 3, 2,
                                3, 2});
                        // Par 13: up to 13 presses earn three stars, 14 to 26 earn two, and 27 or
                        // more earn one.
                        currentRequiredTurns = 13;
                        break;
                    case 15:
                        // A single position with a single colour code, still paired at index 0.
                        matrixElements = new int[]{22};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2});
                        currentRequiredTurns = 9;
                        break;
                    case 16:
                        matrixElements = new int[]{11, 13, 22, 31, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2});
                        currentRequiredTurns = 12;
                        break;
                    case 17:
                        matrixElements = new int[]{12, 21, 22, 23, 32};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 3,
                                2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 18:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2,
                                2, 3, 2,
                                2, 3, 2});
                        currentRequiredTurns = 10;
                        break;

                    case 19:
                        matrixElements = new int[]{11, 13, 21, 22, 31, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2,
                                3, 3, 2});
                        currentRequiredTurns = 14;
                        break;
                    case 20:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 3, 2,
                                2, 2, 2});
                        currentRequiredTurns = 14;
                        break;
                    case 21:
                        matrixElements = new int[]{11, 13, 22, 31, 33};
                        // Corners 11, 13, 31 and 33 get code 1 and the centre 22 gets code 2.
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 2,
                                1, 1});
                        currentRequiredTurns = 4;
                        break;
                    case 22:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 3, 1,
                                3, 1, 3,
                                1, 3, 1});
                        currentRequiredTurns = 5;
                        break;
                    case 23:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3,
                                3, 3, 3,
                                3, 3});
                        currentRequiredTurns = 5;
                        break;
                    case 24:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 2, 1,
                                2, 2, 1,
                                2, 1});
                        currentRequiredTurns = 6;
                        break;
                    case 25:
                        matrixElements = new int[]{11, 12, 21, 22, 23, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 2, 2,
                                1, 2, 2,
                                1});
                        currentRequiredTurns = 7;
                        break;
                    case 26:
                        // Par only, 10 turns, with no positions handed out.
                        currentRequiredTurns = 10;
                        break;
                    case 27:
                        matrixElements = new int[]{11, 13, 22, 23, 31, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                1, 2,
                                2});
                        currentRequiredTurns = 6;
                        break;
                    case 28:
                        matrixElements = new int[]{11, 13, 21, 31, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3,
                                1, 3,
                                3});
                        currentRequiredTurns = 9;
                        break;
                    case 29:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 31, 32, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 3,
                                2, 2, 3,
                                2, 2});
                        currentRequiredTurns = 7;
                        break;
                    case 30:
                        matrixElements = new int[]{13, 21, 33};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2,
                                3});
                        currentRequiredTurns = 7;
                        break;
                    default:
                        // Level 31 here starts 4x4 at level 1: selectMatrix sets the 4x4 layout
                        // and calls buildLevel again. This call then returns at once, because the
                        // nested call has already seeded the new board and updated the counters.
                        if (levelCount > 30) {
                            levelCount = 1;
                            currentMatrix = Matrix.matrix4x4;
                            selectMatrix();
                            return;
                        }
                        // Any other level, such as 0 or a negative number, gets an empty board
                        // with par 1.
                        currentRequiredTurns = 1;
                }
                break;
            case matrix4x4:
                switch (levelCount) {
                    case 1:
                        // 4x4 positions use digits 1 to 4 in both places, from 11 to 44.
                        matrixElements = new int[]{12, 13, 14, 23, 32, 41, 42, 43};
                        currentRequiredTurns = 2;
                        break;
                    case 2:
                        matrixElements = new int[]{22, 23, 32, 33};
                        currentRequiredTurns = 4;
                        break;
                    case 3:
                        matrixElements = new int[]{11, 14, 41, 44};
                        currentRequiredTurns = 4;
                        break;
                    case 4:
                        // Par only: 4x4 level 4 hands out no positions.
                        currentRequiredTurns = 4;
                        break;
                    case 5:
                        matrixElements = new int[]{12, 21, 22, 33, 34, 43};
                        currentRequiredTurns = 6;
                        break;
                    case 6:
                        matrixElements = new int[]{12, 13, 21, 22, 23, 24, 31, 32, 33, 34, 42, 43};
                        currentRequiredTurns = 8;
                        break;
                    case 7:
                        matrixElements = new int[]{11, 22, 33, 44};
                        currentRequiredTurns = 4;
                        break;
                    case 8:
                        matrixElements = new int[]{11, 14, 22, 23, 32, 33, 41, 44};
                        currentRequiredTurns = 4;
                        break;
                    case 9:
                        matrixElements = new int[]{12, 13, 21, 24, 31, 34, 42, 43};
                        currentRequiredTurns = 4;
                        break;
                    case 10:
                        matrixElements = new int[]{11, 12, 13, 21, 23, 24, 31, 32, 34, 42, 43, 44};
                        currentRequiredTurns = 8;
                        break;
                    case 11:
                        matrixElements = new int[]{11, 21, 22, 31, 32, 41, 42, 43};
                        // Pairing gives code 3 to 11, 21, 22 and 31, and code 2 to 32, 41, 42 and
                        // 43.
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3,
                                3, 2, 2,
                                2, 2});
                        currentRequiredTurns = 4;
                        break;
                    case 12:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 24, 31, 33, 34, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2,
                                2, 3, 2,
                                2, 3, 2,
                                2, 2, 3});
                        currentRequiredTurns = 4;
                        break;

                    case 13:
                        matrixElements = new int[]{12, 13, 21, 24, 31, 34, 42, 43};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3,
                                3, 3, 3,
                                3, 3});
                        currentRequiredTurns = 8;
                        break;
                    case 14:
                        matrixElements = new int[]{11, 12, 21, 22, 23, 32, 33, 34, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2,
                                3, 2, 2,
                                3, 2, 2,
                                3});
                        currentRequiredTurns = 8;
                        break;

                    case 15:
                        matrixElements = new int[]{12, 13, 14, 21, 22, 23, 24, 31, 32, 33, 34, 41, 42, 43};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2, 2,
                                3, 3, 3, 3,
                                3, 3, 2, 2,
                                3, 2});
                        currentRequiredTurns = 10;
                        break;
                    case 16:
                        matrixElements = new int[]{11, 12, 13, 14, 21, 24, 31, 34, 41, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2,
                                3, 2, 2,
                                2, 2, 3, 2,
                                2, 3});
                        currentRequiredTurns = 12;
                        break;
                    case 17:
                        matrixElements = new int[]{11, 14, 21, 22, 23, 24, 31, 32, 33, 34, 41, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 2,
                                2, 2, 2, 2,
                                2, 2, 2, 3, 3});
                        currentRequiredTurns = 12;
                        break;
                    case 18:
                        matrixElements = new int[]{11, 12, 14, 21, 22, 23, 32, 33, 34, 41, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2,
                                2, 2, 2,
                                2, 2, 2,
                                2, 2, 3});
                        currentRequiredTurns = 8;
                        break;
                    case 19:
                        matrixElements = new int[]{11, 14, 21, 22, 23, 24, 32, 33, 41, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2,
                                2, 3, 3, 2,
                                3, 3, 2,
                                3, 3, 2});
                        currentRequiredTurns = 14;
                        break;
                    case 20:
                        matrixElements = new int[]{11, 14, 22, 23, 32, 33, 41, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2, 3,
                                3, 2, 3, 2});
                        currentRequiredTurns = 4;
                        break;
                    case 21:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 31, 32, 33, 41, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 1,
                                3, 1, 3, 3, 2,
                                3, 2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 22:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 24, 31, 33, 34, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 23:
                        matrixElements = new int[]{11, 12, 13, 21, 22, 24, 31, 33, 34, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 3,
                                3, 2, 3, 3, 2,
                                3, 3, 3, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 24:
                        // All sixteen 4x4 positions. The codes form rings: the corners 11, 14, 41
                        // and 44 get 3, the centre four (22, 23, 32, 33) get 1, and the remaining
                        // edge positions get 2.
                        matrixElements = new int[]{11, 12, 13, 14, 21, 22, 23, 24,
                                31, 32, 33, 34, 41, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2, 3,
                                2, 1, 1, 2,
                                2, 1, 1, 2,
                                3, 2, 2, 3});
                        currentRequiredTurns = 12;
                        break;
                    case 25:
                        matrixElements = new int[]{12, 13, 21, 22, 23, 24, 31, 32, 33, 34, 42, 43};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2, 2,
                                2, 2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 12;
                        break;
                    case 26:
                        matrixElements = new int[]{12, 13, 21, 22, 23, 24, 31, 32, 33, 34, 42, 43};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 1,
                                1, 1, 1, 1, 1,
                                1, 1, 1, 1});
                        currentRequiredTurns = 12;
                        break;
                    case 27:
                        matrixElements = new int[]{11, 14, 21, 22, 23, 24, 31, 32, 33, 34, 41, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1,
                                2, 1, 1, 2,
                                2, 1, 1, 2,
                                1, 1});
                        currentRequiredTurns = 8;
                        break;
                    case 28:
                        matrixElements = new int[]{11, 14, 21, 24, 31, 34, 41, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2,
                                2, 2, 2, 2, 2, 2});
                        // Par 16: more than 32 presses rate one star.
                        currentRequiredTurns = 16;
                        break;
                    case 29:
                        matrixElements = new int[]{11, 14, 21, 24, 31, 34, 41, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2,
                                1, 1, 1, 1, 2, 2, 2, 2});
                        currentRequiredTurns = 12;
                        break;
                    case 30:
                        matrixElements = new int[]{11, 12, 13, 14,
                                21, 22, 24,
                                31, 32, 34,
                                41, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 3, 3,
                                2, 3, 1, 3,
                                3, 1, 3, 1,
                                3, 3, 2});
                        currentRequiredTurns = 12;
                        break;
                    default:
                        // Past 30, play continues with 5x5 level 1 through the same nested
                        // selectMatrix and buildLevel call.
                        if (levelCount > 30) {
                            levelCount = 1;
                            currentMatrix = Matrix.matrix5x5;
                            selectMatrix();
                            return;
                        }
                        // Levels below 1 on 4x4 give an empty board with par 1.
                        currentRequiredTurns = 1;
                }
                break;
            case matrix5x5:
                switch (levelCount) {
                    case 1:
                        // 5x5 positions use digits 1 to 5 in both places, from 11 to 55.
                        matrixElements = new int[]{11, 14, 15, 22, 23, 24, 25, 32, 33, 34, 41, 42, 43, 44, 51, 52, 55};
                        currentRequiredTurns = 4;
                        break;
                    case 2:
                        matrixElements = new int[]{13, 22, 24, 31, 35, 42, 44, 53};
                        currentRequiredTurns = 5;
                        break;
                    case 3:
                        matrixElements = new int[]{14, 21, 45, 52};
                        currentRequiredTurns = 5;
                        break;
                    case 4:
                        matrixElements = new int[]{11, 15, 22, 33, 44, 51, 55};
                        currentRequiredTurns = 6;
                        break;
                    case 5:
                        matrixElements = new int[]{11, 13, 14, 22, 33, 44, 52, 53, 55};
                        currentRequiredTurns = 6;
                        break;
                    case 6:
                        matrixElements = new int[]{11, 13, 15, 22, 23, 24, 31, 32, 33, 34, 35, 42, 43, 44, 51, 53, 55};
                        currentRequiredTurns = 8;
                        break;
                    case 7:
                        matrixElements = new int[]{11, 12, 14, 15, 21, 25, 33, 41, 45, 51, 52, 54, 55};
                        currentRequiredTurns = 8;
                        break;
                    case 8:
                        matrixElements = new int[]{12, 13, 14, 21, 23, 25, 31, 32, 33, 34, 35, 41, 43, 45, 52, 53, 54};
                        currentRequiredTurns = 10;
                        break;
                    case 9:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 21, 22, 23, 25, 31, 32, 33, 34, 35, 41, 43, 44, 45, 51, 52, 53, 54, 55};
                        currentRequiredTurns = 10;
                        break;
                    case 10:
                        // Par 27 with no positions handed out.
                        currentRequiredTurns = 27;
                        break;
                    case 11:
                        matrixElements = new int[]{11, 12, 14, 15, 21, 22, 24, 25,
                                41, 42, 44, 45,
                                51, 52, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                3, 3, 2, 2,
                                3, 3, 2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 4;
                        break;
                    case 12:
                        matrixElements = new int[]{11, 15, 22, 23, 24,
                                32, 33, 34,
                                42, 43, 44,
                                51, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 3, 2, 2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 13:
                        matrixElements = new int[]{12, 14, 21, 22, 24, 25,
                                33, 41, 42, 44, 45,
                                52, 54};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 2, 2,
                                3, 2, 3, 2, 2,
                                3, 3, 3});
                        currentRequiredTurns = 8;
                        break;
                    case 14:
                        matrixElements = new int[]{11, 13, 15,
                                22, 23, 24,
                                31, 32, 33, 34, 35,
                                42, 43, 44,
                                51, 53, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3,
                                3, 3, 3,
                                3, 3, 3, 3, 3,
                                3, 3, 3,
                                3, 3, 3});
                        currentRequiredTurns = 10;
                        break;
                    case 15:
                        matrixElements = new int[]{11, 12, 14, 15, 21, 23, 25,
                                32, 33, 34, 41, 43, 45,
                                51, 52, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 3, 2, 3, 3, 3,
                                3, 3, 3, 3, 3, 3,
                                2, 3, 3, 2});
                        currentRequiredTurns = 10;
                        break;
                    case 16:
                        matrixElements = new int[]{12, 13, 14,
                                21, 25,
                                31, 33, 35,
                                41, 45,
                                52, 53, 54};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 3, 3, 3,
                                2, 3, 2, 3, 3, 3, 2, 3});
                        currentRequiredTurns = 10;
                        break;
                    case 17:
                        matrixElements = new int[]{12, 14,
                                21, 25,
                                41, 45,
                                52, 54};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2,
                                2, 2, 2, 2});
                        currentRequiredTurns = 16;
                        break;
                    case 18:
                        // All twenty-five 5x5 positions, each with its own colour code.
                        matrixElements = new int[]{11, 12, 13, 14, 15, 21, 22, 23, 24, 25,
                                31, 32, 33, 34, 35, 41, 42, 43, 44, 45,
                                51, 52, 53, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 3, 2, 3, 2,
                                2, 2, 3, 2, 2,
                                2, 3, 2, 3, 2,
                                2, 2, 2, 2, 2});
                        currentRequiredTurns = 18;
                        break;
                    case 19:
                        matrixElements = new int[]{11, 12, 14, 15, 21, 22, 24, 25,
                                33,
                                41, 42, 44, 45,
                                51, 52, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 3, 2, 3,
                                2, 2, 3, 2,
                                3, 2, 2, 3,
                                2, 3, 3, 2});
                        currentRequiredTurns = 24;
                        break;
                    case 20:
                        // Explicitly empty, with the same effect as the par-only cases.
                        matrixElements = new int[]{};
                        currentRequiredTurns = 18;
                        break;
                    case 21:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 21, 22,
                                23, 24, 25, 31, 32, 34, 35,
                                41, 42, 43, 44, 45, 51, 52,
                                53, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 1, 1,
                                1, 2, 1, 2,
                                3, 2, 1, 1,
                                3, 3, 1, 1,
                                2, 3, 2, 1,
                                2, 1, 1, 1,
                                2});
                        currentRequiredTurns = 6;
                        break;
                    case 22:
                        matrixElements = new int[]{11, 14, 15, 22, 23, 24, 25, 32, 33, 34, 41, 42, 43, 44, 51, 52, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2, 2, 2,
                                2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 23:
                        matrixElements = new int[]{12, 13, 14, 15, 21, 24, 25, 31, 33, 35, 41, 42, 45, 51, 52, 53, 54};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 24:
                        matrixElements = new int[]{11, 15, 22, 23, 24, 32, 34, 42, 43, 44, 51, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 10;
                        break;
                    case 25:
                        matrixElements = new int[]{11, 13, 15, 31, 35, 51, 53, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 10;
                        break;
                    case 26:
                        matrixElements = new int[]{11, 13, 15, 22,
                                23, 24, 31, 32,
                                34, 35, 42, 43,
                                44, 51, 53, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 2, 1, 1, 2, 1, 2, 2,
                                2, 2, 1, 2, 1, 1, 2, 1});
                        currentRequiredTurns = 10;
                        break;
                    case 27:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 21, 23, 25, 31, 32, 34, 35, 41, 43,
                                45, 51, 52, 53, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3, 3,
                                3, 3, 3,
                                3, 3, 3, 3,
                                3, 3, 3,
                                3, 3, 3, 3, 3});
                        currentRequiredTurns = 18;
                        break;
                    case 28:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 21, 22, 23, 24, 25, 31, 32, 33, 34, 35, 41, 42, 43, 44, 45, 51, 52,
                                53, 54, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 1, 3, 1, 3,
                                1, 3, 1, 3, 1,
                                3, 1, 2, 1, 3,
                                1, 3, 1, 3, 1,
                                3, 1, 3, 1, 3});
                        // Par 36: up to 36 presses earn three stars and more than 72 earn one.
                        currentRequiredTurns = 36;
                        break;
                    case 29:
                        // Par only, 58 turns, with no positions.
                        currentRequiredTurns = 58;
                        break;
                    case 30:
                        matrixElements = new int[]{11, 15,
                                21, 22, 24, 25,
                                31, 33, 35,
                                41, 45,
                                51, 55};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2,
                                2, 2, 2, 2,
                                2, 2, 2,
                                2, 2,
                                2, 2});
                        // The largest 5x5 par: three stars at 82 presses or fewer, and one star
                        // above 164.
                        currentRequiredTurns = 82;
                        break;
                    default:
                        // Past 30, play continues with star level 1.
                        if (levelCount > 30) {
                            levelCount = 1;
                            currentMatrix = Matrix.matrixStar;
                            selectMatrix();
                            return;
                        }
                        currentRequiredTurns = 1;
                }
                break;
            case matrixStar:
                switch (levelCount) {
                    case 1:
                        // Star positions in these lists lie between 13 and 53.
                        matrixElements = new int[]{13, 22, 23, 31, 32, 33, 44};
                        currentRequiredTurns = 2;
                        break;
                    case 2:
                        matrixElements = new int[]{13, 23, 24, 31, 32, 34, 35, 42, 43, 53};
                        currentRequiredTurns = 3;
                        break;
                    case 3:
                        // Par only: star level 3 hands out no positions.
                        currentRequiredTurns = 7;
                        break;
                    case 4:
                        matrixElements = new int[]{13, 23, 31, 32, 34, 35, 43, 53};
                        currentRequiredTurns = 7;
                        break;
                    case 5:
                        matrixElements = new int[]{22, 23, 24, 32, 33, 34, 42, 43, 44};
                        currentRequiredTurns = 6;
                        break;
                    case 6:
                        matrixElements = new int[]{13, 22, 24, 31, 33, 35, 42, 44, 53};
                        currentRequiredTurns = 6;
                        break;
                    case 7:
                        matrixElements = new int[]{13, 22, 23, 24, 32, 33, 34, 42, 43, 44, 53};
                        currentRequiredTurns = 5;
                        break;
                    case 8:
                        matrixElements = new int[]{22, 24, 31, 35, 42, 44};
                        currentRequiredTurns = 8;
                        break;
                    case 9:
                        matrixElements = new int[]{23, 24, 31, 35, 42, 43};
                        currentRequiredTurns = 5;
                        break;
                    case 10:
                        matrixElements = new int[]{13, 31, 32, 33, 34, 35, 42, 44, 53};
                        currentRequiredTurns = 6;
                        break;
                    case 11:
                        matrixElements = new int[]{22, 23, 24, 32, 34, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2, 3, 3, 2, 3, 2});
                        currentRequiredTurns = 5;
                        break;
                    case 12:
                        matrixElements = new int[]{13, 23, 31, 32, 33, 34, 35, 43, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 2, 3, 2, 3, 2, 3, 2});
                        currentRequiredTurns = 4;
                        break;
                    case 13:
                        currentRequiredTurns = 9;
                        break;
                    case 14:
                        matrixElements = new int[]{13, 22, 23, 24, 31, 32, 33, 34, 35, 42, 43, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 3, 2, 3, 3, 3, 3, 3, 2, 3, 2, 3});
                        currentRequiredTurns = 13;
                        break;
                    case 15:
                        matrixElements = new int[]{22, 23, 24, 32, 33, 34, 42, 43, 44};
                        // Pairing gives code 3 to the centre 33 and code 2 to the other eight
                        // positions.
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 3, 2,
                                2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 16:
                        matrixElements = new int[]{13, 22, 23, 24, 31, 32, 34, 35, 42, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 2, 3, 3, 2, 2, 3, 3, 3, 2});
                        currentRequiredTurns = 15;
                        break;
                    case 17:
                        matrixElements = new int[]{13, 23, 24, 33, 42, 43, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 3, 2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 18:
                        matrixElements = new int[]{13, 31, 33, 35, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2});
                        currentRequiredTurns = 13;
                        break;
                    case 19:
                        matrixElements = new int[]{22, 24, 42, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 20:
                        matrixElements = new int[]{13, 22, 24, 31, 33, 35, 42, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2, 2, 3, 3, 2, 2, 2});
                        currentRequiredTurns = 15;
                        break;
                    case 21:
                        matrixElements = new int[]{13, 23, 24, 31, 32, 34, 35, 42, 43, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 22:
                        matrixElements = new int[]{22, 33, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 23:
                        currentRequiredTurns = 14;
                        break;
                    case 24:
                        matrixElements = new int[]{13, 22, 23, 24, 31, 32, 33, 34, 35, 42, 43, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 3, 3,
                                1, 1, 3, 3, 3,
                                1, 1, 3, 1, 1});
                        currentRequiredTurns = 7;
                        break;
                    case 25:
                        matrixElements = new int[]{13, 22, 23, 24, 31, 32, 34, 35, 42, 43, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 3,
                                1, 1, 3, 3,
                                1, 1, 3, 1, 1});
                        currentRequiredTurns = 22;
                        break;
                    case 26:
                        matrixElements = new int[]{13, 22, 23, 31, 32, 33,
                                34, 35, 43, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 2, 1, 1, 1, 2,
                                1, 1, 1, 2, 1});
                        currentRequiredTurns = 12;
                        break;
                    case 27:
                        matrixElements = new int[]{22, 23, 24, 31, 32, 33,
                                34, 35, 42, 43, 44};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 2, 1, 1, 1,
                                2, 3, 3, 3});
                        currentRequiredTurns = 19;
                        break;
                    case 28:
                        matrixElements = new int[]{13, 23, 24, 31, 32, 34, 35, 42, 43, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 3, 3, 2,
                                2, 3, 3, 2, 3});
                        currentRequiredTurns = 20;
                        break;
                    case 29:
                        matrixElements = new int[]{13, 22, 23,
                                24, 31, 32, 33,
                                34, 35, 42, 43,
                                44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 1, 3,
                                1, 1, 1,
                                3, 1, 1,
                                2, 3, 2, 3});
                        currentRequiredTurns = 18;
                        break;
                    case 30:
                        matrixElements = new int[]{13, 22, 23, 24,
                                31, 32, 33, 34, 35,
                                42, 43, 44, 53};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 1, 2,
                                1, 1, 1, 1,
                                1, 2, 1, 1, 1});
                        currentRequiredTurns = 19;
                        break;
                    default:
                        // Past 30, play continues with window level 1.
                        if (levelCount > 30) {
                            levelCount = 1;
                            currentMatrix = Matrix.matrixWindow;
                            selectMatrix();
                            return;
                        }
                        currentRequiredTurns = 1;
                }
                break;
            case matrixWindow:
                switch (levelCount) {
                    case 1:
                        // Par only: window level 1 hands out no positions.
                        currentRequiredTurns = 9;
                        break;
                    case 2:
                        // Window positions reach 77, so this board's tags use digits 1 to 7 in
                        // both places.
                        matrixElements = new int[]{12, 13, 15, 16, 21, 27, 31, 37, 51, 57, 61, 67, 72, 73, 75, 76};
                        currentRequiredTurns = 17;
                        break;
                    case 3:
                        matrixElements = new int[]{21, 27,
                                31, 37,
                                41, 42, 43, 45, 46, 47,
                                51, 57,
                                61, 67};
                        currentRequiredTurns = 15;
                        break;
                    case 4:
                        matrixElements = new int[]{15, 16,
                                24, 27,
                                34, 37,
                                42, 43, 45, 46,
                                51, 54,
                                61, 64,
                                72, 73};
                        currentRequiredTurns = 17;
                        break;
                    case 5:
                        matrixElements = new int[]{14, 41,
                                47, 74};
                        currentRequiredTurns = 17;
                        break;
                    case 6:
                        matrixElements = new int[]{13, 15,
                                24,
                                31, 37,
                                42, 46,
                                51, 57,
                                64,
                                73, 75};
                        currentRequiredTurns = 13;
                        break;
                    case 7:
                        matrixElements = new int[]{11, 14, 17,
                                21, 24, 27, 31, 34, 37, 41, 47, 51, 54, 57, 61, 64, 67, 71, 74, 77};
                        currentRequiredTurns = 19;
                        break;
                    case 8:
                        matrixElements = new int[]{12, 13, 15, 16, 21, 24, 27,
                                31, 34, 37, 42, 43, 45, 46, 51, 54, 57, 61,
                                64, 67, 72, 73, 75, 76};
                        currentRequiredTurns = 21;
                        break;
                    case 9:
                        matrixElements = new int[]{11, 13, 15, 17,
                                24,
                                31, 34, 37,
                                42, 43, 45, 46,
                                51, 54, 57,
                                64,
                                71, 73, 75, 77};
                        currentRequiredTurns = 17;
                        break;
                    case 10:
                        matrixElements = new int[]{11, 17,
                                71, 77};
                        currentRequiredTurns = 25;
                        break;
                    case 11:
                        matrixElements = new int[]{24,
                                34,
                                42, 43, 44, 45, 46,
                                54,
                                64};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3,
                                3, 3, 3, 3, 3,
                                3});
                        currentRequiredTurns = 13;
                        break;
                    case 12:
                        matrixElements = new int[]{14,
                                24,
                                41, 42, 44, 46, 47,
                                64, 74};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3,
                                3, 2, 3, 3, 3,
                                3});
                        currentRequiredTurns = 12;
                        break;
                    case 13:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 27,
                                31, 37,
                                41, 47,
                                51, 57,
                                61, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        // Every one of the 24 listed positions gets code 3.
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3, 3, 3, 3,
                                3, 3,
                                3, 3,
                                3, 3,
                                3, 3,
                                3, 3,
                                3, 3, 3, 3, 3, 3, 3});
                        // Par 8: three stars up to 8 presses, two up to 16, and one beyond.
                        currentRequiredTurns = 8;
                        break;
                    case 14:
                        matrixElements = new int[]{24,
                                34,
                                42, 43, 44, 45, 46,
                                54,
                                64};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2, 2, 2, 2,
                                2});
                        currentRequiredTurns = 8;
                        break;
                    case 15:
                        matrixElements = new int[]{11, 14, 17,
                                41, 44, 47,
                                71, 74, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 12;
                        break;
                    case 16:
                        matrixElements = new int[]{11, 14, 17, 21, 24, 27, 31, 34, 37, 41, 42, 43, 44, 45, 46, 47, 54, 64, 74};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3, 3, 3, 3, 3, 3,
                                2,
                                3, 3, 3, 3, 3,
                                2,
                                3, 3, 3});
                        currentRequiredTurns = 18;
                        break;
                    case 17:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17, 21, 27,
                                31, 34, 37,
                                41, 43, 44, 45, 47,
                                51, 54, 57,
                                61, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 3, 2, 3, 2, 3, 2, 2,
                                3, 3, 3,
                                2, 3, 3, 3, 2,
                                3, 3, 3,
                                2, 2,
                                3, 2, 3, 2, 3, 2, 3});
                        currentRequiredTurns = 16;
                        break;
                    case 18:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 27,
                                31, 37,
                                41, 44, 47,
                                51, 57,
                                61, 67,
                                72, 73, 74, 75, 76};
                        currentRequiredTurns = 16;
                        break;
                    case 19:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17, 31, 34, 37,
                                41, 42, 43, 45, 46, 47, 51, 54, 57, 71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 2, 3, 2, 2, 3,
                                2,
                                2, 2, 3, 2, 2, 2, 2, 3, 2, 2, 2,
                                3,
                                2, 2, 3, 2, 2, 3});
                        currentRequiredTurns = 26;
                        break;
                    case 20:
                        matrixElements = new int[]{14,
                                41, 44, 47,
                                74};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2,
                                2, 3, 2,
                                2});
                        currentRequiredTurns = 18;
                        break;
                    case 21:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 1, 2, 1, 1, 1,
                                1, 2, 1,
                                1, 3, 1,
                                2, 2, 3, 2, 3, 2, 2,
                                1, 3, 1,
                                1, 2, 1,
                                1, 1, 1, 2, 1, 1, 1});
                        currentRequiredTurns = 15;
                        break;
                    case 22:
                        matrixElements = new int[]{11, 13, 15, 17,
                                31, 37,
                                51, 57,
                                71, 73, 75, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3,
                                3, 3,
                                3, 3,
                                3, 3, 3, 3});
                        currentRequiredTurns = 13;
                        break;
                    case 23:
                        matrixElements = new int[]{11, 12, 13, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                42, 43, 44, 45, 46,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2,
                                2, 3, 2,
                                2, 3, 2,
                                3, 3, 2, 3, 3,
                                2, 3, 2,
                                2, 3, 2,
                                2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 12;
                        break;
                    case 24:
                        matrixElements = new int[]{11, 12, 13, 15, 16, 17,
                                41, 42, 43, 44, 45, 46, 47,
                                71, 72, 73, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 3, 3, 3, 3, 1,
                                1, 3, 3, 1, 3, 3,
                                1, 1, 3, 3, 3, 3, 1});
                        currentRequiredTurns = 18;
                        break;
                    case 25:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3, 3, 3, 3,
                                1, 1, 1,
                                1, 1, 1,
                                1, 3, 3, 3, 3, 3, 1,
                                1, 1, 1,
                                1, 1, 1,
                                3, 3, 3, 3, 3, 3, 3});
                        currentRequiredTurns = 20;
                        break;
                    case 26:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 2, 2, 3, 2, 2, 1,
                                2, 1, 2,
                                2, 1, 2,
                                3, 1, 1, 1, 1, 1, 3,
                                2, 1, 2,
                                2, 1, 2,
                                1, 2, 2, 3, 2, 2, 1});
                        currentRequiredTurns = 24;
                        break;
                    case 27:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                41, 42, 43, 44, 45, 46, 47,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 1, 1,
                                2, 1, 1,
                                2,
                                2, 1, 1,
                                2, 1, 1,
                                2, 2,
                                1, 1,
                                2, 1, 1,
                                2});
                        currentRequiredTurns = 27;
                        break;
                    case 28:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                42, 43, 44, 45, 46,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 1, 1, 1, 1, 1, 2,
                                3, 3, 3,
                                2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2,
                                1, 1, 1,
                                2, 3, 3, 3, 3, 3, 2});
                        currentRequiredTurns = 33;
                        break;
                    case 29:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                41, 42, 43, 45, 46, 47,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 3, 2, 2, 2,
                                2, 2, 2,
                                2, 2, 2,
                                3, 2, 2, 2, 2, 3,
                                2, 2, 2,
                                2, 2, 2,
                                2, 2, 2, 3, 2, 2, 2});
                        // Par 49, the largest on the window board: one star only above 98 presses.
                        currentRequiredTurns = 49;
                        break;
                    case 30:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                21, 24, 27,
                                31, 34, 37,
                                42, 43, 44, 45, 46,
                                51, 54, 57,
                                61, 64, 67,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3, 3, 1, 3, 3, 2,
                                1, 1, 1,
                                2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2,
                                3, 3, 3,
                                2, 1, 1, 3, 1, 1, 2});
                        currentRequiredTurns = 33;
                        break;
                    default:
                        // Past 30, play continues with hourglass level 1.
                        if (levelCount > 30) {
                            levelCount = 1;
                            currentMatrix = Matrix.matrixHourglass;
                            selectMatrix();
                            return;
                        }
                        currentRequiredTurns = 1;
                }
                break;
            case matrixHourglass:
                switch (levelCount) {
                    case 1:
                        // Hourglass positions also use digits 1 to 7, with fewer positions listed
                        // toward the middle tens.
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                64, 65, 66,
                                72, 73, 74, 75};
                        currentRequiredTurns = 3;
                        break;
                    case 2:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                62, 63, 71, 76, 77};
                        currentRequiredTurns = 3;
                        break;
                    case 3:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44};
                        currentRequiredTurns = 6;
                        break;
                    case 4:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                53, 54,
                                63,
                                74};
                        currentRequiredTurns = 3;
                        break;
                    case 5:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                55,
                                62, 64, 65, 66,
                                71, 72, 73, 75, 76, 77};
                        currentRequiredTurns = 3;
                        break;
                    case 6:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35};
                        currentRequiredTurns = 6;
                        break;
                    case 7:
                        // Explicitly empty, with par 12.
                        matrixElements = new int[]{};
                        currentRequiredTurns = 12;
                        break;
                    case 8:
                        matrixElements = new int[]{13, 15,
                                23, 24, 25,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                63, 64, 65,
                                73, 75};
                        currentRequiredTurns = 15;
                        break;
                    case 9:
                        matrixElements = new int[]{11, 17,
                                22, 26,
                                33, 35,
                                53, 55,
                                62, 66,
                                71, 77};
                        currentRequiredTurns = 12;
                        break;
                    case 10:
                        matrixElements = new int[]{11, 13, 15, 17,
                                22, 23, 24, 25, 26,
                                34,
                                44,
                                54,
                                62, 63, 64, 65, 66,
                                71, 73, 75, 77};
                        currentRequiredTurns = 15;
                        break;
                    case 11:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                62, 63, 64, 65, 66,
                                71, 72,
                                74, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2,
                                2,
                                2, 2, 2,
                                2, 3, 3, 3, 2,
                                2, 3,
                                2, 3, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 12:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                54,
                                63, 64, 65,
                                72, 73, 75, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2,
                                3,
                                3, 3, 3,
                                3, 2, 2, 3});
                        currentRequiredTurns = 6;
                        break;
                    case 13:
                        matrixElements = new int[]{11, 12, 13,
                                15, 16, 17,
                                22,
                                24,
                                26,
                                62,
                                64,
                                66,
                                71, 72, 73, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                2, 2, 2,
                                2,
                                3,
                                2,
                                2,
                                3,
                                2,
                                2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 14:
                        // Par only, 26 turns, with no positions.
                        currentRequiredTurns = 26;
                        break;
                    case 15:
                        matrixElements = new int[]{11, 14, 17,
                                22, 23, 25, 26,
                                33, 34, 35,
                                53, 54, 55,
                                62, 63, 65, 66,
                                71, 74, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2, 3,
                                2, 2, 2, 2,
                                3, 2, 3,
                                3, 2, 3,
                                2, 2, 2, 2,
                                3, 2, 3});
                        currentRequiredTurns = 26;
                        break;
                    case 16:
                        matrixElements = new int[]{11, 12, 13,
                                15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 35,
                                53, 55,
                                62, 63, 64, 65, 66,
                                71, 72, 73,
                                75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 2,
                                2, 3, 3,
                                2, 3, 2, 3, 2,
                                3, 3,
                                3, 3,
                                2, 3, 2, 3, 2,
                                3, 3, 2,
                                2, 3, 3});
                        currentRequiredTurns = 34;
                        break;
                    case 17:
                        matrixElements = new int[]{11, 12,
                                16, 17,
                                22, 23,
                                25, 26,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                62, 63,
                                65, 66,
                                71, 72,
                                76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3,
                                3, 2,
                                2, 3,
                                3, 2,
                                2, 2, 2,
                                3,
                                2, 2, 2,
                                2, 3,
                                3, 2,
                                2, 3,
                                3, 2});
                        currentRequiredTurns = 24;
                        break;
                    case 18:
                        matrixElements = new int[]{11, 12, 13,
                                15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 35,
                                44,
                                53, 55,
                                62, 63, 64, 65, 66,
                                71, 72, 73,
                                75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 2,
                                2, 3, 3,
                                2, 2, 2, 2, 2,
                                2, 2,
                                3,
                                2, 2,
                                2, 2, 2, 2, 2,
                                3, 3, 2,
                                2, 3, 3});
                        currentRequiredTurns = 36;
                        break;
                    case 19:
                        matrixElements = new int[]{11, 12,
                                14,
                                16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                62, 63, 64, 65, 66,
                                71, 72,
                                74,
                                76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 2,
                                3,
                                2, 3,
                                3, 2, 2, 2, 3,
                                3, 2, 3,
                                2,
                                3, 2, 3,
                                3, 2, 2, 2, 3,
                                3, 2,
                                3,
                                2, 3});
                        currentRequiredTurns = 38;
                        break;
                    case 20:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                22,
                                26,
                                33, 35,
                                44,
                                53, 55,
                                62,
                                66,
                                72, 73, 74, 75, 76
                        };
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3, 3,
                                2,
                                2,
                                2, 2,
                                2,
                                2, 2,
                                2,
                                2,
                                3, 3, 3, 3, 3});
                        // Par 62: three stars up to 62 presses and two up to 124.
                        currentRequiredTurns = 62;
                        break;
                    case 21:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                71, 72,
                                76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2,
                                2,
                                2, 2,
                                2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 22:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                66,
                                71, 72,
                                75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2,
                                2,
                                2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 8;
                        break;
                    case 23:
                        currentRequiredTurns = 24;
                        break;
                    case 24:
                        matrixElements = new int[]{11, 17,
                                22, 26,
                                33, 35,
                                53, 55,
                                62, 66,
                                71, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2,
                                2, 2,
                                2, 2,
                                2, 2,
                                2, 2,
                                2, 2});
                        currentRequiredTurns = 24;
                        break;
                    case 25:
                        matrixElements = new int[]{11, 14, 17,
                                22, 26,
                                33, 35,
                                53, 55,
                                62, 66,
                                71, 74, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 3, 1,
                                1, 1,
                                1, 1,
                                1, 1,
                                1, 1,
                                1, 3, 1});
                        currentRequiredTurns = 12;
                        break;
                    case 26:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                62, 63, 64, 65, 66,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3, 3, 3, 3,
                                3, 3, 1, 1, 3,
                                3, 1, 1,
                                3,
                                3, 3, 3,
                                3, 1, 3, 3, 3,
                                3, 1, 3, 3, 3, 3, 3});
                        currentRequiredTurns = 36;
                        break;
                    case 27:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2});
                        currentRequiredTurns = 30;
                        break;
                    case 28:
                        matrixElements = new int[]{11, 12,
                                14,
                                16, 17,
                                22, 23, 24, 25, 26,
                                34,
                                44,
                                54,
                                62, 63, 64, 65, 66,
                                71, 72,
                                74,
                                76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 3,
                                3,
                                3, 1,
                                3, 2, 3, 2, 3,
                                3,
                                3,
                                3,
                                3, 2, 3, 2, 3,
                                1, 3,
                                3,
                                3, 1});
                        currentRequiredTurns = 31;
                        break;
                    case 29:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                33, 34, 35,
                                44,
                                53, 54, 55,
                                62, 63, 64, 65, 66,
                                71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 2, 1, 2, 1, 2, 1,
                                1, 3, 3, 3, 1, 2,
                                3, 2, 1, 2, 3, 2,
                                1, 3, 3, 3, 1, 1, 2, 1, 2, 1, 2, 1});
                        currentRequiredTurns = 47;
                        break;
                    case 30:
                        matrixElements = new int[]{11, 12, 13, 14, 15, 16, 17,
                                22, 23, 24, 25, 26,
                                34,
                                44,
                                54,
                                62, 63, 64, 65, 66, 71, 72, 73, 74, 75, 76, 77};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 1, 1, 1, 1, 1, 2,
                                1, 2, 2, 2, 1,
                                3,
                                2,
                                3,
                                1, 2, 2, 2, 1, 2, 1, 1, 1, 1, 1, 2});
                        currentRequiredTurns = 34;
                        break;
                    default:
                        // Past 30, play continues with skull level 1.
                        if (levelCount > 30) {
                            levelCount = 1;
                            currentMatrix = Matrix.matrixSkull;
                            selectMatrix();
                            return;
                        }
                        currentRequiredTurns = 1;
                }
                break;
            case matrixSkull:
                switch (levelCount) {
                    case 1:
                        // Skull positions also use digits 1 to 7 in both places.
                        matrixElements = new int[]{31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 53, 55, 56, 57,
                                62, 63, 64, 65, 66,
                                72, 74, 76};
                        currentRequiredTurns = 3;
                        break;
                    case 2:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                52, 53, 55, 56,
                                62, 63, 65, 66,
                                72, 76};
                        currentRequiredTurns = 4;
                        break;
                    case 3:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 44, 47,
                                51, 57};
                        currentRequiredTurns = 5;
                        break;
                    case 4:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 44, 46, 47,
                                51, 57,
                                63, 64, 65,
                                72, 74, 76};
                        currentRequiredTurns = 6;
                        break;
                    case 5:
                        matrixElements = new int[]{52, 53, 55, 56,
                                62, 63, 65, 66,
                                72, 76};
                        currentRequiredTurns = 7;
                        break;
                    case 6:
                        matrixElements = new int[]{34,
                                44,
                                62, 66,
                                72, 76};
                        currentRequiredTurns = 8;
                        break;
                    case 7:
                        matrixElements = new int[]{43,
                                45,
                                62, 66,
                                72, 76};
                        currentRequiredTurns = 9;
                        break;
                    case 8:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 44, 47};
                        currentRequiredTurns = 10;
                        break;
                    case 9:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 57};
                        currentRequiredTurns = 13;
                        break;
                    case 10:
                        // Explicitly empty, with par 19.
                        matrixElements = new int[]{};
                        currentRequiredTurns = 19;
                        break;
                    case 11:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 56, 57,
                                64,
                                72, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2,
                                2,
                                2, 2});
                        currentRequiredTurns = 3;
                        break;
                    case 12:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 56, 57,
                                62, 63, 64, 65, 66};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2,
                                3, 3, 2, 3, 3});
                        currentRequiredTurns = 5;
                        break;
                    case 13:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41,
                                47,
                                51, 53, 55, 57,
                                62, 64, 66,
                                72, 74, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 3, 2,
                                2,
                                2,
                                2, 3, 3, 2,
                                2, 2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 6;
                        break;
                    case 14:
                        matrixElements = new int[]{12, 13, 15, 16,
                                21, 23, 24, 25, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 53, 55, 56, 57,
                                62, 63, 64, 65, 66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3, 3, 3, 3,
                                2, 3, 3, 3, 2,
                                2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2,
                                2,
                                2,
                                2, 2, 2});
                        currentRequiredTurns = 9;
                        break;
                    case 15:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31,
                                37,
                                41, 43, 44, 45,
                                47,
                                52, 53, 55, 56,
                                64,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 3, 2, 2,
                                2, 2, 3, 3, 3, 2, 2,
                                2,
                                2,
                                2, 2, 3, 2,
                                2,
                                3, 3, 3, 3,
                                3,
                                2,
                                3,
                                2});
                        currentRequiredTurns = 10;
                        break;
                    case 16:
                        // The single position 24 with code 3.
                        matrixElements = new int[]{24};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{3});
                        currentRequiredTurns = 11;
                        break;
                    case 17:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                34,
                                41,
                                43, 44, 45,
                                47,
                                52,
                                56,
                                63, 64, 65,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2,
                                3,
                                3, 2, 3,
                                3,
                                3,
                                3,
                                2, 2, 2,
                                2,
                                2,
                                2});
                        currentRequiredTurns = 12;
                        break;
                    case 18:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 53, 55, 56, 57,
                                62, 63, 64, 65, 66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 3, 2, 2,
                                2, 2, 3, 2, 3, 2, 2,
                                2, 3, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2,
                                2,
                                2});
                        currentRequiredTurns = 13;
                        break;
                    case 19:
                        matrixElements = new int[]{12, 13,
                                15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                53,
                                55,
                                62, 63,
                                65,
                                66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 3,
                                3, 2,
                                3, 2, 3, 3, 3, 2, 3,
                                3,
                                3,
                                2, 2,
                                2,
                                2,
                                3,
                                3,
                                3});
                        currentRequiredTurns = 20;
                        break;
                    case 20:
                        matrixElements = new int[]{14,
                                23,
                                25,
                                34,
                                41, 43, 44, 45,
                                47,
                                52,
                                56,
                                63, 64, 65,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2,
                                2,
                                2,
                                3,
                                3, 3, 2, 3,
                                3,
                                3,
                                3,
                                2, 2, 2,
                                2,
                                2,
                                2});
                        currentRequiredTurns = 28;
                        break;
                    case 21:
                        matrixElements = new int[]{12,
                                14,
                                16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 53, 55, 56, 57,
                                62, 63, 64, 65, 66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 1, 2, 2, 1, 1, 3,
                                1, 1, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2,
                                2,
                                2});
                        currentRequiredTurns = 3;
                        break;
                    case 22:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42, 43, 44, 45, 46, 47,
                                51, 52, 53, 55, 56, 57,
                                62, 63, 64, 65, 66,
                                72, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 1, 1, 2, 2,
                                1, 1, 2, 1, 1,
                                2, 2});
                        currentRequiredTurns = 4;
                        break;
                    case 23:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41, 42,
                                44,
                                46, 47,
                                51,
                                57,
                                62,
                                64,
                                66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 1, 2, 2,
                                1,
                                1,
                                1,
                                2,
                                1,
                                1,
                                1,
                                1,
                                1,
                                2,
                                1,
                                2});
                        currentRequiredTurns = 6;
                        break;
                    case 24:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                31, 34, 37,
                                41,
                                44,
                                47,
                                51, 52, 53, 55, 56, 57,
                                62, 63,
                                65, 66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2,
                                3,
                                2,
                                3,
                                1, 3, 1, 1, 3, 1,
                                1, 1,
                                1, 1,
                                2,
                                2,
                                2});
                        currentRequiredTurns = 8;
                        break;
                    case 25:
                        matrixElements = new int[]{13, 14, 15,
                                21, 24, 27,
                                31, 34, 37,
                                41, 44, 47,
                                51, 53, 55, 57,
                                62, 63, 64, 65, 66,
                                72, 74, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2,
                                3, 2, 3,
                                1, 2, 1, 3, 2, 3,
                                2, 2, 2, 2,
                                2, 2, 2, 2, 2,
                                2, 2, 2});
                        currentRequiredTurns = 10;
                        break;
                    case 26:
                        matrixElements = new int[]{12,
                                14,
                                16,
                                21,
                                24,
                                27,
                                31, 34, 37,
                                41, 44, 47,
                                51, 52, 53, 55, 56, 57,
                                62,
                                64,
                                66,
                                72,
                                74,
                                76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2,
                                2,
                                2,
                                2,
                                1, 2,
                                2,
                                1, 2,
                                2, 1,
                                2, 2,
                                2, 3, 3, 2, 2, 1,
                                3,
                                1,
                                2,
                                1,
                                2});
                        currentRequiredTurns = 12;
                        break;
                    case 27:
                        matrixElements = new int[]{12, 13, 14, 15, 16,
                                21, 22, 23, 24, 25, 26, 27,
                                34, 44, 52, 53, 55, 56, 62, 66, 72, 74, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2, 2,
                                2, 2, 2, 2, 2, 2, 2,
                                2, 2, 3, 3, 3, 3, 2, 2,
                                1,
                                2,
                                1});
                        currentRequiredTurns = 20;
                        break;
                    case 28:
                        matrixElements = new int[]{12, 13, 15, 16,
                                23, 24, 25,
                                34,
                                41, 42, 43, 45, 46, 47,
                                51, 52, 53, 55, 56, 57,
                                62, 63,
                                65,
                                66,
                                72, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{1, 1, 1, 1,
                                1, 2, 1,
                                2,
                                2, 2, 3, 3, 2, 2,
                                1, 1, 2, 2, 1, 1,
                                1,
                                3,
                                3,
                                1,
                                2,
                                2,});
                        currentRequiredTurns = 20;
                        break;
                    case 29:
                        matrixElements = new int[]{52, 53, 55, 56,
                                72, 76};
                        matrixElementsColor = ButtonStorage.getArrayOfActiveColors(new int[]{2, 2, 2, 2,
                                2, 2});
                        currentRequiredTurns = 30;
                        break;
                    case 30:
                        // The last skull level: no positions and par 38.
                        matrixElements = new int[]{};
                        currentRequiredTurns = 38;
                        break;
                    default:
                        if (levelCount > 30) {
                            // Skull is the last board. Level 31 goes to the menu through
                            // onBackPressed, which on a board layout resets levelCount and sets
                            // the menu layout. Returning here keeps the loop below from touching
                            // the menu.
                            onBackPressed();
                            return;
                        }
                        currentRequiredTurns = 1;
                }
                break;
            default:
                // Reached only by a constant not listed above; the board gets par 1 and no
                // positions.
                currentRequiredTurns = 1;
        }
        // Each stored button is handed every listed position. With colours present, the position
        // at index i goes with colour i; 3x3 level 21, for example, gives code 1 to 11, 13, 31 and
        // 33 and code 2 to 22.
        for (ButtonStorage buttonStorage : gameButtonStorage) {
            if (matrixElementsColor.length == 0) {
                for (int element : matrixElements) {
                    buttonStorage.checkMatrixElement(element);
                }
            } else {
                // Both arrays are read at index i, so a colour list shorter than the position list
                // throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < matrixElements.length; i++) {
                    buttonStorage.checkMatrixElement(matrixElements[i], matrixElementsColor[i]);
                }
            }
        }
        // Shows the level number again. The rollover branches return before this line and leave it
        // to their nested call.
        updateLevelCount(false);
        // A fresh level starts at 0 turns and shows the stored best, if any, for the new key.
        resetAndDisplayTurnCount();
    }

    /**
     * Toggles clickability of every board button. It is turned off after a win so the solved board
     * stays fixed until a restart.
     */
    private void setGameButtonClickable(boolean clickable) {
        for (ButtonStorage buttonStorage : gameButtonStorage) {
            buttonStorage.getButton().setClickable(clickable);
        }
    }

    /**
     * Toggles the win panel's buttons together; they are enabled from checkWin and disabled by the
     * restart path.
     */
    private void setWinButtonClickable(boolean clickable) {
        for (ButtonStorage buttonStorage : winButtonStorage) {
            buttonStorage.getButton().setClickable(clickable);
        }
    }

    /**
     * Optionally adds one to levelCount, then shows it in level_number, which exists only on board
     * layouts.
     */
    private void updateLevelCount(boolean addLevelCount) {
        if (addLevelCount) {
            levelCount++;
        }
        displayNewText(R.id.level_number, levelCount + "");
    }

    /**
     * Used when a level is built or restarted and when leaving for the menu, while the board's
     * turn_count is still present.
     */
    private void resetAndDisplayTurnCount() {
        turnCount = 0;
        displayTurnCount();
    }

    /**
     * Increments, shows the count, then checks the toasts for 100, 200 and 300 turns.
     */
    private void raiseAndDisplayTurnCount() {
        turnCount++;
        displayTurnCount();
        easterEggTooManyTurns();
    }

    private void displayTurnCount() {
        // The key is "Turns" plus the board name plus the level, e.g. "Turnsmatrix5x57" for 5x5
        // level 7. A stored 0 means no best yet. With a best of 7 and 5 presses so far the label
        // reads "5 (7)"; with no best it reads just "5".
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        String matrixLevelName = "Turns" + currentMatrix + levelCount;
        if (sharedPreferences.getInt(matrixLevelName, 0) != 0) {
            displayNewText(R.id.turn_count, turnCount + " (" + sharedPreferences.getInt(matrixLevelName, 0) + ")");
        } else {
            displayNewText(R.id.turn_count, turnCount + "");
        }
    }

    /**
     * Reads stars for every level bar of currentMatrix and locks levels whose predecessor has no
     * stars. Buttons and bars are collected depth-first under level_select_buttons. Bar tags are
     * level numbers, and the button for level n is taken at list index n−1, so buttons must be
     * laid out in level order.
     */
    private void setLevelButtonsRating() {
        ArrayList<ButtonStorage> levelButtonStorage = new ArrayList<>();
        ArrayList<RatingBar> levelRatingBarStorage = new ArrayList<>();
        getAllButtons(findViewById(R.id.level_select_buttons), levelButtonStorage);
        getAllRatingBars(findViewById(R.id.level_select_buttons), levelRatingBarStorage);
        int levelNumber = 1;
        RatingBar lastRatingBar = null;
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        int levelToUnlock = 1;
        for (RatingBar ratingBar : levelRatingBarStorage) {
            // A bar tagged "4" on 4x4 reads "Ratingmatrix4x44", which is 0 if that level was never
            // rated.
            ratingBar.setRating(sharedPreferences.getInt("Rating" + currentMatrix + ratingBar.getTag().toString(), 0));
            // Locks a level if the previous level has no rating yet
            if (!isDebug) {
                // Only the previous bar in the same block of ten counts, and its rating was
                // already set on the previous pass.
                if (lastRatingBar != null && lastRatingBar.getRating() == 0) {
                    ratingBar.setVisibility(View.GONE);
                    // The tag minus one gives the list index of this level's button, so level 4
                    // uses index 3.
                    levelToUnlock = Integer.parseInt((String) ratingBar.getTag()) - 1;
                    // The button's own tag, the level number, also serves as the view id of its
                    // lock image, which unlockButton later finds by the same number.
                    lockButton(levelButtonStorage.get(levelToUnlock).getButton(),
                            Integer.parseInt((String) levelButtonStorage.get(levelToUnlock).getButton().getTag()));
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    levelToUnlock = Integer.parseInt((String) ratingBar.getTag()) - 1;
                    unlockButton(levelButtonStorage.get(levelToUnlock).getButton(),
                            (String) levelButtonStorage.get(levelToUnlock).getButton().getTag());
                }
            } else {
                // Debug mode shows every bar and unlocks every button regardless of earlier
                // ratings.
                ratingBar.setVisibility(View.VISIBLE);
                levelToUnlock = Integer.parseInt((String) ratingBar.getTag()) - 1;
                unlockButton(levelButtonStorage.get(levelToUnlock).getButton(),
                        (String) levelButtonStorage.get(levelToUnlock).getButton().getTag());
            }
            // Removes the lastRatingbar after every block of 10
            if (levelNumber % 10 == 0) {
                // So levels 1, 11 and 21 never wait on the level before them. levelNumber counts
                // passes, which matches those levels only while the bars are collected in level
                // order.
                lastRatingBar = null;
            } else {
                lastRatingBar = ratingBar;
            }
            levelNumber++;
        }
    }

    /**
     * A win needs every board button that is not INVISIBLE to share one non-grey colour, taken
     * from the first VISIBLE button. Any mismatch returns at once. Otherwise the best count is
     * saved before the label is refreshed, stars are rated and saved, the win panel is shown, and
     * the board is frozen.
     */
    private void checkWin() {
        // Finds the first visible button to compare the colors against
        int loopTimes = 0;
        // Starts at index 0 and skips buttons that are not VISIBLE, so compareColor comes from the
        // first shown button in layout order.
        while (gameButtonStorage.get(loopTimes).getButton().getVisibility() != View.VISIBLE) {
            loopTimes++;
            if (loopTimes >= gameButtonStorage.size()) {
                break;
            }
        }
        ActiveColor compareColor = gameButtonStorage.get(loopTimes).getButtonActive();
        setWinButtonClickable(true);
        for (ButtonStorage buttonStorage : gameButtonStorage) {
            // INVISIBLE buttons are left out of the comparison. Any other button that is grey, or
            // has a colour different from compareColor, means the board is not yet solved.
            if (buttonStorage.getButton().getVisibility() != View.INVISIBLE &&
                    (buttonStorage.getButtonActive() == ActiveColor.grey || buttonStorage.getButtonActive() != compareColor)) {
                return;
            }
        }
        // When player has won, configures the view correspondingly
        if (isDebug) {
            Log.d("debug", "Player win!");
        }
        // The best is stored before displayTurnCount, so a new record shows at once, e.g. "5 (5)".
        savePersonalBestTurns();
        displayTurnCount();
        calculateRating();
        winAnimation();
        setGameButtonClickable(false);
        solvedMatrixCount++;
        mGPS.uploadScoreToLeaderboard();
        mGPS.checkAchievements();
    }

    /**
     * Keeps the lowest turn count per level; a stored 0 means no best yet. With a stored 7, an
     * attempt of 5 turns writes 5, while 9 turns returns without writing.
     */
    private void savePersonalBestTurns() {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String editorTurnLevel = "Turns" + currentMatrix + levelCount;
        if (turnCount < sharedPreferences.getInt(editorTurnLevel, 0) || sharedPreferences.getInt(editorTurnLevel, 0) == 0) {
            editor.putInt(editorTurnLevel, turnCount);
        } else {
            return;
        }
        editor.apply();
    }

    /**
     * Three stars at or under par, one star above twice par, and two otherwise. With par 6, 6
     * turns earn 3, 7 to 12 earn 2, and 13 earn 1. The bar shows this attempt's stars even when a
     * higher value is already saved.
     */
    private void calculateRating() {
        RatingBar ratingBar = findViewById(R.id.rating_stars);
        int rating = 2;
        if (turnCount <= currentRequiredTurns) {
            rating = 3;
        } else if (turnCount > currentRequiredTurns * 2) {
            rating = 1;
        }
        ratingBar.setRating(rating);
        saveRating(rating);
    }

    /**
     * Only ever raises the stored stars. Stored 2 with a new 3 writes 3; a new 1 leaves the 2 in
     * place.
     */
    private void saveRating(int rating) {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String editorRatingLevel = "Rating" + currentMatrix + levelCount;
        if (rating > sharedPreferences.getInt(editorRatingLevel, 0)) {
            editor.putInt(editorRatingLevel, rating);
        } else {
            return;
        }
        editor.apply();
    }

    /**
     * Writes 0 for levels 1 to 30 of each board and clears collectedAllStars. Best-turn keys are
     * left as they are, so the "(best)" part of the turn labels remains.
     */
    private void deleteAllRatings() {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Matrix matrix : Matrix.values()) {
            for (int i = 1; i <= 30; i++) {
                editor.putInt("Rating" + matrix + i, 0);
                editor.apply();
            }
        }
        editor.putBoolean("collectedAllStars", false);
        editor.apply();
    }

    /**
     * Sums stars over every board and levels 1 to 30, 210 keys in all, with missing keys counting
     * 0. The result lies between 0 and 630.
     */
    public int getOverallRating() {
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        int ratingCount = 0;
        for (Matrix matrix : Matrix.values()) {
            for (int i = 1; i <= 30; i++) {
                ratingCount += sharedPreferences.getInt("Rating" + matrix + i, 0);
            }
        }
        return ratingCount;
    }

    /**
     * Smallest stored rating among the 30 levels of one board. A single unrated level makes it 0,
     * and 3 means every level holds three stars.
     */
    public int getLowestStarsInMatrix(Matrix matrix) {
        int[] ratings = new int[30];
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        for (int i = 1; i <= 30; i++) {
            ratings[i - 1] = sharedPreferences.getInt("Rating" + matrix + i, 0);
        }
        int lowestRating = ratings[0];
        for (int i = 1; i < 30; i++) {
            if (ratings[i] < lowestRating) {
                lowestRating = ratings[i];
            }
        }
        return lowestRating;
    }

    /**
     * Otherwise picks one of five tracks, releases any previous player, and starts a new one. When
     * that track completes, its listener stops it and starts another random track, so playback
     * keeps cycling through random tracks.
     */
    private void startMusicPlayer() {
        // A track that still plays, as when the menu comes back, keeps playing alone.
        if (getPreferences(MODE_PRIVATE).getBoolean("isMusicOff", false) || (musicMP != null && musicMP.isPlaying())) {
            return;
        }
        // getRandomNumber(0, 5) returns 0 to 4, one index for each entry of musicPlayerID.
        int musicPlayerNumber = getRandomNumber(0, 5);
        int[] musicPlayerID = new int[]{
                R.raw.music_1,
                R.raw.music_2,
                R.raw.music_3,
                R.raw.music_4,
                R.raw.music_5,
        };
        // The previous player, stopped or finished, is released before the next one is made.
        if (musicMP != null) {
            musicMP.release();
        }
        musicMP = MediaPlayer.create(this, musicPlayerID[musicPlayerNumber]);
        // Runs when a track ends: stop and reset it, after which startMusicPlayer sees that
        // nothing is playing, releases this player and plays a new random track.
        MediaPlayer.OnCompletionListener musicCompletionListener = mediaPlayer -> {
            stopMusicPlayer();
            startMusicPlayer();
        };
        musicMP.setOnCompletionListener(musicCompletionListener);
        musicMP.start();
    }

    /**
     * Continues playback after onResume; it does nothing if no track was ever started.
     */
    private void resumeMusicPlayer() {
        if (musicMP == null) {
            return;
        }
        musicMP.start();
    }

    private void pauseMusicPlayer() {
        if (musicMP == null) {
            return;
        }
        musicMP.pause();
    }

    /**
     * stop then reset keeps the object in place, and startMusicPlayer releases it later before
     * creating a new player.
     */
    private void stopMusicPlayer() {
        if (musicMP == null) {
            return;
        }
        musicMP.stop();
        musicMP.reset();
    }

    /**
     * Only writes the preference; playback itself is changed by mainMenuMusicToggle.
     */
    private void activateMusic() {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putBoolean("isMusicOff", false);
        editor.apply();
    }

    private void deactivateMusic() {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putBoolean("isMusicOff", true);
        editor.apply();
    }

    /**
     * Sets the toggle from isMusicOff. The listener is attached earlier in
     * initializeOnClickListener, and setChecked fires it only when the checked state changes,
     * which then starts or stops music through mainMenuMusicToggle.
     */
    private void checkMainMenuMusicToggle() {
        ((ToggleButton) findViewById(R.id.music_toggle_button)).
                setChecked(!getPreferences(MODE_PRIVATE).getBoolean("isMusicOff", false));
    }

    /**
     * Turning on clears the preference before startMusicPlayer, because that method returns early
     * while isMusicOff is true. Turning off stops playback first and then saves the flag.
     */
    private void mainMenuMusicToggle(boolean mainMenuToggleValue) {
        if (mainMenuToggleValue) {
            if (isDebug) {
                Log.d("Debug", "Music toggle is activated!");
            }
            activateMusic();
            startMusicPlayer();
        } else {
            if (isDebug) {
                Log.d("Debug", "Music toggle is deactivated!");
            }
            stopMusicPlayer();
            deactivateMusic();
        }
    }

    /**
     * Slides the menu animator forward one child; the play button and the board buttons call this.
     * ViewAnimator wraps from its last child back to its first.
     */
    private void mainMenuButtonAnimatorNext() {
        ViewAnimator viewAnimator = findViewById(R.id.main_menu_button_animator);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        viewAnimator.setInAnimation(inAnimation);
        viewAnimator.setOutAnimation(outAnimation);
        viewAnimator.showNext();
    }

    /**
     * The reverse slide, used by back on the menu when the play button is not shown.
     */
    private void mainMenuButtonAnimatorPrevious() {
        ViewAnimator viewAnimator = findViewById(R.id.main_menu_button_animator);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        viewAnimator.setInAnimation(inAnimation);
        viewAnimator.setOutAnimation(outAnimation);
        viewAnimator.showPrevious();
    }

    /**
     * On a board layout, slides the start text in and makes it visible as the slide begins. After
     * 3000 ms it slides the text out and hides it with GONE when that ends. The no-argument
     * Handler posts to the looper of the thread creating it, here the UI thread.
     */
    private void startAnimation() {
        ViewSwitcher startTextAnimation = findViewById(R.id.start_text_animator);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startTextAnimation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startTextAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startTextAnimation.setInAnimation(inAnimation);
        startTextAnimation.setOutAnimation(outAnimation);
        startTextAnimation.startAnimation(inAnimation);
        new Handler().postDelayed(() -> startTextAnimation.startAnimation(outAnimation), 3000);
    }

    /**
     * Called on a win and again from inGameRestartButton, so each call toggles. The button
     * animator moves to its next child, and the win text slides in when hidden or out when
     * visible.
     */
    private void winAnimation() {
        ViewAnimator viewAnimator = findViewById(R.id.button_animator);
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        viewAnimator.setInAnimation(inAnimation);
        viewAnimator.setOutAnimation(outAnimation);
        viewAnimator.showNext();

        ViewSwitcher winTextAnimation = findViewById(R.id.win_text_animator);
        Animation winInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        winInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                winTextAnimation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation winOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        winOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                winTextAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        winTextAnimation.setInAnimation(winInAnimation);
        winTextAnimation.setOutAnimation(winOutAnimation);

        // The direction depends on current visibility: the in listener sets VISIBLE when it
        // starts, and the out listener sets GONE when it ends.
        if (winTextAnimation.getVisibility() == View.VISIBLE) {
            winTextAnimation.startAnimation(winOutAnimation);
        } else {
            winTextAnimation.startAnimation(winInAnimation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code RC_SIGN_IN reaches handleSignInResult. The debug toast
        // and log below run for every result and read resultCode as a sign-in status code.
        if (requestCode == GooglePlayServices.RC_SIGN_IN) {
            mGPS.handleSignInResult(data);
        }
        if (isDebug) {
            Toast.makeText(mainMenuContext, "Log in message: " + resultCode + " " +
                    GoogleSignInStatusCodes.getStatusCodeString(resultCode), Toast.LENGTH_LONG).show();
            Log.d("Debug", "Log in message: " + GoogleSignInStatusCodes.getStatusCodeString(resultCode));
        }
    }

    /**
     * True only when an active network exists and reports itself connected. A missing
     * ConnectivityManager returns false. An active but disconnected network is logged and, with
     * showMessage, also toasted. No active network at all returns false without any message.
     */
    public boolean isConnectedToInternet(boolean showMessage) {
        ConnectivityManager systemService = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService == null) {
            if (isDebug) {
                Toast.makeText(mainMenuContext, "No internet connection because ConnectivityManger is null!",
                        Toast.LENGTH_LONG).show();
                Log.d("Debug", "No internet connection because ConnectivityManger is null!");
            }
            return false;
        }
        NetworkInfo networkInfo = systemService.getActiveNetworkInfo();
        if (networkInfo != null && !networkInfo.isConnected()) {
            if (showMessage) {
                Toast.makeText(mainMenuContext, "No internet connection!",
                        Toast.LENGTH_LONG).show();
            }
            Log.d("Debug", "No internet connection!");
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Called each time the menu layout is set, since every setContentView inflates fresh views
     * that need their listeners again. It wires the swipe play button, the music toggle and the
     * sign-in button.
     */
    private void initializeOnClickListener() {
        createProSwipeButtonListener();
        ((ToggleButton) findViewById(R.id.music_toggle_button)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (compoundButton.getId() == R.id.music_toggle_button) {
                mainMenuMusicToggle(isChecked);
            }
        });
        checkMainMenuMusicToggle();
        findViewById(R.id.sign_in_button).setOnClickListener(view -> {
            if (view.getId() == R.id.sign_in_button) {
                mGPS.signIn();
            }
        });
    }

    /**
     * A completed swipe posts showResultIcon(false) to run after the current callback. It then
     * calls mainMenuPlayButton directly, so the menu slides forward before the icon call runs.
     */
    private void createProSwipeButtonListener() {
        final ProSwipeButton playButton = findViewById(R.id.play_button);
        playButton.setOnSwipeListener(() -> {
            new Handler().postDelayed(() -> {
                playButton.showResultIcon(false);
            }, 0);
            mainMenuPlayButton(findViewById(R.id.play_button));
        });
    }

    /**
     * On the menu layout, back steps the menu animator back when the play button is hidden and
     * otherwise asks to quit. On a board layout, it resets the level and turns, clears both button
     * lists, and sets the menu again with a fresh star total.
     */
    @Override
    public void onBackPressed() {
        // Exits the game when at main menu
        if (findViewById(R.id.main_menu_layout) != null) {
            // isShown is false once the menu animator has moved past the page holding the play
            // button.
            if (!findViewById(R.id.play_button).isShown()) {
                mainMenuButtonAnimatorPrevious();
            } else {
                createExitDialog();
            }
        } else { // Goes back to the main menu when pressed on back button
            levelCount = 1;
            // Runs before the layout swap, while the board's turn_count view still exists.
            resetAndDisplayTurnCount();
            gameButtonStorage.clear();
            winButtonStorage.clear();
            lastLayout = R.layout.activity_main;
            getAndSetContentView();
            displayNewText(R.id.overall_rating_number, getOverallRating() + "");
        }
    }

    @Override
    protected void onResume() {
        // Resumes music paused in onPause and refreshes the sign-in UI through mGPS.
        super.onResume();
        resumeMusicPlayer();
        mGPS.updateUI(mGPS.isSignedIn());
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseMusicPlayer();
    }

    /**
     * Depth-first walk that adds each Button below viewGroup in layout order. Each button is
     * wrapped with its tag as an int, or 0 if untagged, and starts grey. A non-numeric tag throws
     * NumberFormatException.
     */
    private void getAllButtons(ViewGroup viewGroup, ArrayList<ButtonStorage> buttonStorageArrayList) {
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                getAllButtons((ViewGroup) view, buttonStorageArrayList);
            }
            if (view instanceof Button) {
                if (view.getTag() != null) {
                    buttonStorageArrayList.add(new ButtonStorage((Button) view, Integer.parseInt(view.getTag().toString()), ActiveColor.grey));
                } else {
                    buttonStorageArrayList.add(new ButtonStorage((Button) view, 0, ActiveColor.grey));
                }
            }
        }
    }

    /**
     * The same depth-first walk as getAllButtons, collecting RatingBars in layout order.
     */
    private void getAllRatingBars(ViewGroup viewGroup, ArrayList<RatingBar> ratingBarArrayList) {
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                getAllRatingBars((ViewGroup) view, ratingBarArrayList);
            }
            if (view instanceof RatingBar) {
                ratingBarArrayList.add((RatingBar) view);
            }
        }
    }

    /**
     * Disables and blanks the button and shows its lock image, creating one the first time. The
     * new ImageView gets id lockID and a 1 dp padding rounded to pixels: density 2.0 gives
     * (int)(2.0+0.5)=2 px, and density 0.75 gives 1 px. It is added to the button's parent, which
     * must be a RelativeLayout, with LEFT_OF and RIGHT_OF rules on the button.
     */
    private void lockButton(Button button, int lockID) {
        button.setClickable(false);
        button.setText("");
        ImageView lockView = findViewById(lockID);
        if (lockView != null) {
            lockView.setVisibility(View.VISIBLE);
        } else {
            lockView = new ImageView(this);
            lockView.setImageResource(R.drawable.ic_lock);
            lockView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            lockView.setId(lockID);
            lockView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this, R.animator.rating_bar_animator));
            int padding = (int) (1 * getResources().getDisplayMetrics().density + 0.5f);
            lockView.setPadding(padding, padding, padding, padding);
            RelativeLayout relativeLayout = (RelativeLayout) button.getParent();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, button.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, button.getId());
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(lockView, layoutParams);
        }
    }

    /**
     * Enables the button, restores its label to the level number, and hides the lock image whose
     * id is that number, if one was ever created.
     */
    private void unlockButton(Button button, String levelCount) {
        button.setClickable(true);
        button.setText(levelCount);
        ImageView lockView = findViewById(Integer.parseInt(levelCount));
        if (lockView != null) {
            lockView.setVisibility(View.GONE);
        }
    }

    /**
     * The id must exist in the current content view; otherwise findViewById returns null and
     * setText throws.
     */
    private void displayNewText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
    }

    /**
     * Returns a value from min inclusive to max exclusive. max must exceed min, since nextInt
     * rejects a bound of 0 or less.
     */
    private int getRandomNumber(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    /**
     * Returns the position and its four orthogonal neighbours: ±10 changes the tens digit and ±1
     * the units digit. For corner 11 this includes 1 and 10, which appear in none of the level
     * lists. Base 10 means 17+1 gives 18 and never wraps into 21.
     */
    private int[] calculateNeighborButtons(int buttonObject) {
        return new int[]{buttonObject, buttonObject - 10, buttonObject + 10, buttonObject - 1, buttonObject + 1};
    }

    public void easterEggSelfDestruction() {
    }

    /**
     * Fires once each at exactly 100, 200 and 300 turns, because it runs after every single
     * increment.
     */
    public void easterEggTooManyTurns() {
        if (turnCount == 100) {
            Toast.makeText(getApplicationContext(), R.string.too_many_turns_message_1, Toast.LENGTH_LONG).show();
        } else if (turnCount == 200) {
            Toast.makeText(getApplicationContext(), R.string.too_many_turns_message_2, Toast.LENGTH_LONG).show();
        } else if (turnCount == 300) {
            Toast.makeText(getApplicationContext(), R.string.too_many_turns_message_3, Toast.LENGTH_LONG).show();
        }
    }

    public void easterEggWowMeme() {
    }
}
