/*
 * Connects the hosting MainActivity to Google Play Games sign-in, achievements and the
 * leaderboard, and to Mobile Ads banners and interstitials; the constructor context is cast to
 * MainActivity and Activity throughout. Sign-in starts silently in initializeGoogleSignIn. When
 * signIn finds an account, or handleSignInResult gets one, the code loads the achievement list
 * once, submits the overall rating as a leaderboard score and runs checkAchievements. Achievement
 * checks compare ratings and lowest star counts against thresholds and unlock each achievement
 * once, guarded by SharedPreferences flags. They queue pop-ups in achievementDataList and show
 * them as one batch. Ad methods do nothing in debug mode, and the interstitial is loaded and shown
 * on a cycle of the solved matrix count.
 */
package de.dalnotra.matrixpuzzlegame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GooglePlayServices {
	/**
	 * Sent with the sign-in intent; the activity result carrying this code holds the data that
	 * handleSignInResult expects.
	 */
	public static final int RC_SIGN_IN = 9001;													//request code for sign in (logging in)
	private static final int RC_ACHIEVEMENT_UI = 9003;											//request code for show achievements (log achievements)
	private static final int RC_LEADERBOARD_UI = 9004;											//request code for show leaderboards (log leaderboards)
	/**
	 * Ads are off in debug mode, read at each call since the title turns it on later; every ad
	 * method returns early when this is false.
	 */
	private boolean isAdActive() { return !MainActivity.isDebug; }								//true if ads allowed, otherwise false
	/**
	 * Cast to MainActivity and to Activity in most methods, so it must be a MainActivity instance
	 * or those casts throw ClassCastException.
	 */
	private final Context mContext;																//The context used to call log in/ log out / upload to leaderboard/ unlock achievement/ open ad
	private GoogleSignInClient mSignInClient;													//The client used for log in from google play services
	/**
	 * Set by a successful sign-in result or lazily by refreshAccount, and set to null only when a
	 * sign-in result fails; the Games clients below are built for whatever it holds.
	 */
	private GoogleSignInAccount account;														//The logged in google play account
	/**
	 * Loaded at most once: loadAchievementList returns early while this is non-null, and
	 * popUpAchievement reads achievement names and descriptions from it.
	 */
	private AnnotatedData<AchievementBuffer> achievementList;									//the achievements
	/**
	 * Filled by popUpAchievement during one checkAchievements pass and emptied by
	 * showAchievementPopUps right after the batch is displayed.
	 */
	private final List<AchievementData> achievementDataList = new ArrayList<>();				//temporary list to fill with the unlocked achievements
	/**
	 * Pairs each achievement ID string resource with its pop-up icon drawable, 28 entries in all;
	 * popUpAchievement looks up icons here, and its length also bounds the search through the
	 * loaded achievement buffer.
	 */
	private final AchievementIdentification[] achievementIcons = new AchievementIdentification[]{
			new AchievementIdentification(R.string.achievement_matrix_3x3_1star, R.drawable.achievement_1_stars_3x3),
			new AchievementIdentification(R.string.achievement_matrix_3x3_2star, R.drawable.achievement_2_stars_3x3),
			new AchievementIdentification(R.string.achievement_matrix_3x3_3star, R.drawable.achievement_3_stars_3x3),
			new AchievementIdentification(R.string.achievement_matrix_4x4_unlocked, R.drawable.achievement_unlocked_4x4),
			new AchievementIdentification(R.string.achievement_matrix_4x4_1star, R.drawable.achievement_1_stars_4x4),
			new AchievementIdentification(R.string.achievement_matrix_4x4_2star, R.drawable.achievement_2_stars_4x4),
			new AchievementIdentification(R.string.achievement_matrix_4x4_3star, R.drawable.achievement_3_stars_4x4),
			new AchievementIdentification(R.string.achievement_matrix_5x5_unlocked, R.drawable.achievement_unlocked_5x5),
			new AchievementIdentification(R.string.achievement_matrix_5x5_1star, R.drawable.achievement_1_stars_5x5),
			new AchievementIdentification(R.string.achievement_matrix_5x5_2star, R.drawable.achievement_2_stars_5x5),
			new AchievementIdentification(R.string.achievement_matrix_5x5_3star, R.drawable.achievement_3_stars_5x5),
			new AchievementIdentification(R.string.achievement_matrix_star_unlocked, R.drawable.achievement_unlocked_star),
			new AchievementIdentification(R.string.achievement_matrix_star_1star, R.drawable.achievement_1_stars_star),
			new AchievementIdentification(R.string.achievement_matrix_star_2star, R.drawable.achievement_2_stars_star),
			new AchievementIdentification(R.string.achievement_matrix_star_3star, R.drawable.achievement_3_stars_star),
			new AchievementIdentification(R.string.achievement_matrix_window_unlocked, R.drawable.achievement_unlocked_window),
			new AchievementIdentification(R.string.achievement_matrix_window_1star, R.drawable.achievement_1_stars_window),
			new AchievementIdentification(R.string.achievement_matrix_window_2star, R.drawable.achievement_2_stars_window),
			new AchievementIdentification(R.string.achievement_matrix_window_3star, R.drawable.achievement_3_stars_window),
			new AchievementIdentification(R.string.achievement_matrix_hourglass_unlocked, R.drawable.achievement_unlocked_hourglass),
			new AchievementIdentification(R.string.achievement_matrix_hourglass_1star, R.drawable.achievement_1_stars_hourglass),
			new AchievementIdentification(R.string.achievement_matrix_hourglass_2star, R.drawable.achievement_2_stars_hourglass),
			new AchievementIdentification(R.string.achievement_matrix_hourglass_3star, R.drawable.achievement_3_stars_hourglass),
			new AchievementIdentification(R.string.achievement_matrix_skull_unlocked, R.drawable.achievement_unlocked_skull),
			new AchievementIdentification(R.string.achievement_matrix_skull_1star, R.drawable.achievement_1_stars_skull),
			new AchievementIdentification(R.string.achievement_matrix_skull_2star, R.drawable.achievement_2_stars_skull),
			new AchievementIdentification(R.string.achievement_matrix_skull_3star, R.drawable.achievement_3_stars_skull),
			new AchievementIdentification(R.string.achievement_super_all_star, R.drawable.achievement_super_all_stars)
	};
	/**
	 * Written asynchronously by the load callback, so it may still be null when a show is due; it
	 * is non-null only between a successful load and the next show.
	 */
	private InterstitialAd mInterstitialAd;														//the ad, which shows up after some completed matrix puzzles

	/**
	 * @param context the activity used to create the GooglePlayServices.class
	 */
	GooglePlayServices(Context context){
		mContext = context;
	}

	/**initializes the google sign in
	 */
	public void initializeGoogleSignIn(){
		// DEFAULT_GAMES_SIGN_IN requests the games scope, which the Games clients used below need;
		// this method must run before signIn or signOut, because mSignInClient is null until then.
		GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
		mSignInClient = GoogleSignIn.getClient(mContext, signInOptions);
		// The silent sign-in task is not observed here; its account is picked up later through
		// GoogleSignIn.getLastSignedInAccount in isSignedIn and refreshAccount.
		mSignInClient.silentSignIn();
	}

	/**signs in the user in google play services
	 */
	public void signIn() {
		// Without a connection the method does nothing, so neither the sync nor the sign-in screen
		// starts.
		if(!((MainActivity)mContext).isConnectedToInternet(true)) return;
		// An account already cached, for example from the silent sign-in, skips the sign-in screen
		// and goes straight to the same sync steps that handleSignInResult runs after a manual
		// sign-in.
		if (isSignedIn()) {
			refreshAccount();
			loadAchievementList();
			uploadScoreToLeaderboard();
			checkAchievements();
			((MainActivity)mContext).createGooglePlayServiceDialog();
		} else {
			// manually initiate sign in
			Intent intent = mSignInClient.getSignInIntent();
			((Activity)mContext).startActivityForResult(intent, RC_SIGN_IN);
		}
	}

	/**signs out the user in google play services
	 */
	public void signOut() {
		// Sign-out completes asynchronously, so the button is refreshed from isSignedIn inside the
		// listener; the toast shows the exception message if there is one, otherwise the success
		// flag.
		mSignInClient.signOut().addOnCompleteListener(task -> {
			updateUI(isSignedIn());
			Toast.makeText(mContext, "Sign out message: " + (task.getException() != null ? task.getException().getMessage(): task.isSuccessful()), Toast.LENGTH_LONG).show();
		});
	}

	/** @return true if the user is logged in with google play services or false it he is not
	 */
	public boolean isSignedIn(){
		// Reads the library's cached account rather than the account field, so it can be true
		// while account is still null; callers then use refreshAccount to fill the field.
		return GoogleSignIn.getLastSignedInAccount(mContext) != null;
	}

	/**Loads the last signed in google play account, if no account is set yet
	 */
	private void refreshAccount() {
		// An account already held is kept, so a later sign-in with a different account is picked
		// up only through handleSignInResult.
		if(account != null) return;
		account = GoogleSignIn.getLastSignedInAccount(mContext);
	}

	/**used to handle the google play service sign in process
	 *
	 * @param data the data which was received
	 */
	public void handleSignInResult(Intent data) {
		// The task from getSignedInAccountFromIntent is read at once through isSuccessful and
		// getResult, with no listener attached.
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		if (task.isSuccessful()){
			account = task.getResult();
			// A successful task with a null account returns here without updating the button or
			// syncing.
			if(account == null) return;
			updateUI(true);
			Toast.makeText(mContext, mContext.getString(R.string.sign_in_message), Toast.LENGTH_LONG).show();
			loadAchievementList();
			uploadScoreToLeaderboard();
			checkAchievements();
			((MainActivity)mContext).createGooglePlayServiceDialog();
		} else {
			// On failure the field is cleared and the button unchecked; requireNonNull throws if a
			// failed task carries no exception, and the details are shown only in debug mode.
			account = null;
			updateUI(false);
			if(MainActivity.isDebug) {
				Toast.makeText(mContext, "Log in failed, because: " + Objects.requireNonNull(task.getException()) + " : " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
				Log.d("Debug", "Log in failed, because: " + task.getException().getMessage());
			}
		}
	}

	/**Sets the google play sign in button from activity_main
	 * @param signIn  true if user is logged in with google play services / false if not
	 */
	public void updateUI(boolean signIn){
		// The button is looked up only while the main layout is current, since findViewById for
		// sign_in_button is relied on to find it only there.
		if(((MainActivity)mContext).lastLayout == R.layout.activity_main)
		((SparkButton) ((Activity)mContext).findViewById(R.id.sign_in_button)).setChecked(signIn);
	}

	/**
	 * must be called once at app start to allow ads
	 */
	public void initializeAds() {
		// Returning early in debug mode also means ad loading below is never preceded by MobileAds
		// initialisation in that mode.
		if(!isAdActive()) return;
		// The callback only logs, for each mediation adapter, its description and initialisation
		// latency; nothing else waits on it.
		MobileAds.initialize(mContext, initializationStatus -> {
			Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
			for (String adapterClass : statusMap.keySet()) {
				AdapterStatus status = statusMap.get(adapterClass);
				Log.d("MyApp", String.format(
						"Adapter name: %s, Description: %s, Latency: %d",
						adapterClass, status.getDescription(), status.getLatency()));
			}
		});
	}


	/**Loads the banner ad into the given AdView
	 */
	public void loadSmartBannerAd(AdView banner) {
		if(!isAdActive()) return;
		// The false argument is passed where sign-in passes true; with no connection the banner is
		// simply not loaded.
		if(!((MainActivity)mContext).isConnectedToInternet(false)) return;
		AdRequest adRequest = new AdRequest.Builder().build();
		banner.loadAd(adRequest);
	}

	/**Loads the interstitial ad when the solved matrices count is a multiple of five + 1
	 * and shows it when the count reaches a multiple of five
	 */
	public void loadInterstitialAd(){
		if(!isAdActive()) return;
		if(!((MainActivity)mContext).isConnectedToInternet(false)) return;
		// Loads when the count leaves remainder 1 after division by 5: for count 6, (6 + 4) % 5 ==
		// 0, so a load starts, and counts 1, 11 and 16 do the same; count 5 gives 9 % 5 == 4 and
		// loads nothing.
		if((MainActivity.solvedMatrixCount+4) % 5 == 0){
			AdRequest adRequest = new AdRequest.Builder().build();
			// The result arrives later through the callback, so the ad loaded at count 6 is first
			// available for the show check at count 10.
			InterstitialAd.load(mContext,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							mInterstitialAd = interstitialAd;
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							// A failed load leaves the field null, so the next show point passes
							// without an ad and nothing loads again until the count next leaves
							// remainder 1.
							mInterstitialAd = null;
						}
					});
		}
		// Shows only at multiples of five, for example 5, 10 and 15; count 0 also passes this
		// check but shows only if an ad is already held.
		if(MainActivity.solvedMatrixCount % 5 != 0) return;
		if(mInterstitialAd != null) {
			if (MainActivity.isDebug) Log.d("Ads", "Interstitial is loaded!");
			mInterstitialAd.show((MainActivity) mContext);
			// An interstitial shows once, so the next multiple of 5 waits for a new load.
			mInterstitialAd = null;
		}
	}

	//ACHIEVEMENTS BEGIN//
	/**Checks the achievements and calls other checks
	 */
	public void checkAchievements() {
		// Both unlock checks run before showAchievementPopUps, so every pop-up queued in one pass
		// is displayed together, and the queue is empty again afterwards.
		if (!isSignedIn()) return;
		refreshAccount();				//refreshes the account, because the account could be null at the moment
		unlockedMatricesAchievements();	//check if matrices should be unlocked
		solvedMatricesAchievements();	//check if achievements for solved matrices with stars achieved
		showAchievementPopUps();		//fills the achievementDataList in "popUpAchievement()" and displays them as a group
		updateUI(true);					//Update the singIn button
	}

	/**unlocks the achievements for the matrices, which got unlocked by the overall rating
	 */
	private void unlockedMatricesAchievements(){
		// Thresholds on the overall rating: 30 unlocks 4x4, 60 unlocks 5x5, 90 unlocks star and
		// window, 120 unlocks hourglass and skull. A rating of 95 with no flags set unlocks the
		// first four in one pass.
		int overAllRating = ((MainActivity) mContext).getOverallRating();
		AchievementsClient achievementClient = Games.getAchievementsClient(mContext, account);
		// The flags live in the activity's private preferences, so they persist across launches
		// and stop a second unlock and pop-up of the same achievement.
		SharedPreferences sharedPreferences = ((Activity)mContext).getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		// The flag is set whether or not popUpAchievement queued anything, and unlock is not
		// awaited; a pop-up skipped because the list was not yet loaded is not retried on later
		// passes.
		if (overAllRating >= 30 && !sharedPreferences.getBoolean("unlocked4x4", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_4x4_unlocked));
			popUpAchievement(R.string.achievement_matrix_4x4_unlocked);
			sharedPreferencesEditor.putBoolean("unlocked4x4", true);
		}
		if (overAllRating >= 60 && !sharedPreferences.getBoolean("unlocked5x5", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_5x5_unlocked));
			popUpAchievement(R.string.achievement_matrix_5x5_unlocked);
			sharedPreferencesEditor.putBoolean("unlocked5x5", true);
		}
		if (overAllRating >= 90 && !sharedPreferences.getBoolean("unlockedStar", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_star_unlocked));
			popUpAchievement(R.string.achievement_matrix_star_unlocked);
			sharedPreferencesEditor.putBoolean("unlockedStar", true);
		}
		if (overAllRating >= 90 && !sharedPreferences.getBoolean("unlockedWindow", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_window_unlocked));
			popUpAchievement(R.string.achievement_matrix_window_unlocked);
			sharedPreferencesEditor.putBoolean("unlockedWindow", true);
		}
		if (overAllRating >= 120 && !sharedPreferences.getBoolean("unlockedHourglass", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_hourglass_unlocked));
			popUpAchievement(R.string.achievement_matrix_hourglass_unlocked);
			sharedPreferencesEditor.putBoolean("unlockedHourglass", true);
		}
		if (overAllRating >= 120 && !sharedPreferences.getBoolean("unlockedSkull", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_skull_unlocked));
			popUpAchievement(R.string.achievement_matrix_skull_unlocked);
			sharedPreferencesEditor.putBoolean("unlockedSkull", true);
		}
		// All flags from this pass are written in one asynchronous apply; without it none of the
		// putBoolean calls would be saved.
		sharedPreferencesEditor.apply();
	}

	/**Checks, if requirements from stars in each solved matrix puzzle is achieved
	 */
	private void solvedMatricesAchievements(){
		// Same pattern as the rating checks, but driven by the lowest star count found in each
		// matrix group.
		AchievementsClient achievementClient = Games.getAchievementsClient(mContext, account);
		SharedPreferences sharedPreferences = ((Activity)mContext).getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		// check for 3x3 matrices
		int minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrix3x3);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solved3x3With1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_3x3_1star));
			popUpAchievement(R.string.achievement_matrix_3x3_1star);
			sharedPreferencesEditor.putBoolean("solved3x3With1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solved3x3With2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_3x3_2star));
			popUpAchievement(R.string.achievement_matrix_3x3_2star);
			sharedPreferencesEditor.putBoolean("solved3x3With2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solved3x3With3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_3x3_3star));
			popUpAchievement(R.string.achievement_matrix_3x3_3star);
			sharedPreferencesEditor.putBoolean("solved3x3With3", true);
		}
		// minStars is reused for every group, so the 3x3, 4x4 and 5x5 results are kept here and
		// below for the combined check at the end.
		int minStars3x3 = minStars;
		// check for 4x4 matrices
		minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrix4x4);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solved4x4With1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_4x4_1star));
			popUpAchievement(R.string.achievement_matrix_4x4_1star);
			sharedPreferencesEditor.putBoolean("solved4x4With1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solved4x4With2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_4x4_2star));
			popUpAchievement(R.string.achievement_matrix_4x4_2star);
			sharedPreferencesEditor.putBoolean("solved4x4With2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solved4x4With3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_4x4_3star));
			popUpAchievement(R.string.achievement_matrix_4x4_3star);
			sharedPreferencesEditor.putBoolean("solved4x4With3", true);
		}
		int minStars4x4 = minStars;
		// check for 5x5 matrices
		minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrix5x5);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solved5x5With1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_5x5_1star));
			popUpAchievement(R.string.achievement_matrix_5x5_1star);
			sharedPreferencesEditor.putBoolean("solved5x5With1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solved5x5With2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_5x5_2star));
			popUpAchievement(R.string.achievement_matrix_5x5_2star);
			sharedPreferencesEditor.putBoolean("solved5x5With2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solved5x5With3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_5x5_3star));
			popUpAchievement(R.string.achievement_matrix_5x5_3star);
			sharedPreferencesEditor.putBoolean("solved5x5With3", true);
		}
		int minStars5x5 = minStars;
		// check for matrixStar matrices
		minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrixStar);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solvedStarWith1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_star_1star));
			popUpAchievement(R.string.achievement_matrix_star_1star);
			sharedPreferencesEditor.putBoolean("solvedStarWith1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solvedStarWith2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_star_2star));
			popUpAchievement(R.string.achievement_matrix_star_2star);
			sharedPreferencesEditor.putBoolean("solvedStarWith2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solvedStarWith3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_star_3star));
			popUpAchievement(R.string.achievement_matrix_star_3star);
			sharedPreferencesEditor.putBoolean("solvedStarWith3", true);
		}
		// check for matrixWindow matrices
		minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrixWindow);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solvedWindowWith1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_window_1star));
			popUpAchievement(R.string.achievement_matrix_window_1star);
			sharedPreferencesEditor.putBoolean("solvedWindowWith1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solvedWindowWith2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_window_2star));
			popUpAchievement(R.string.achievement_matrix_window_2star);
			sharedPreferencesEditor.putBoolean("solvedWindowWith2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solvedWindowWith3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_window_3star));
			popUpAchievement(R.string.achievement_matrix_window_3star);
			sharedPreferencesEditor.putBoolean("solvedWindowWith3", true);
		}
		// check for matrixHourglass matrices
		minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrixHourglass);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solvedHourglassWith1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_hourglass_1star));
			popUpAchievement(R.string.achievement_matrix_hourglass_1star);
			sharedPreferencesEditor.putBoolean("solvedHourglassWith1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solvedHourglassWith2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_hourglass_2star));
			popUpAchievement(R.string.achievement_matrix_hourglass_2star);
			sharedPreferencesEditor.putBoolean("solvedHourglassWith2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solvedHourglassWith3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_hourglass_3star));
			popUpAchievement(R.string.achievement_matrix_hourglass_3star);
			sharedPreferencesEditor.putBoolean("solvedHourglassWith3", true);
		}
		// check for matrixSkull matrices
		minStars = ((MainActivity) mContext).getLowestStarsInMatrix(MainActivity.Matrix.matrixSkull);
		if (minStars >= 1 && !sharedPreferences.getBoolean("solvedSkullWith1", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_skull_1star));
			popUpAchievement(R.string.achievement_matrix_skull_1star);
			sharedPreferencesEditor.putBoolean("solvedSkullWith1", true);
		}
		if (minStars >= 2 && !sharedPreferences.getBoolean("solvedSkullWith2", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_skull_2star));
			popUpAchievement(R.string.achievement_matrix_skull_2star);
			sharedPreferencesEditor.putBoolean("solvedSkullWith2", true);
		}
		if (minStars >= 3 && !sharedPreferences.getBoolean("solvedSkullWith3", false)) {
			achievementClient.unlock(mContext.getString(R.string.achievement_matrix_skull_3star));
			popUpAchievement(R.string.achievement_matrix_skull_3star);
			sharedPreferencesEditor.putBoolean("solvedSkullWith3", true);
		}
		// Check if the 3x3, 4x4, 5x5 and skull matrices were all solved with at least 3 stars
		if (minStars3x3 >= 3 && minStars4x4 >= 3 && minStars5x5 >= 3 && minStars >= 3
				&& !sharedPreferences.getBoolean("solvedAllMatrices", false)){
			achievementClient.unlock(mContext.getString(R.string.achievement_super_all_star));
			popUpAchievement(R.string.achievement_super_all_star);
			sharedPreferencesEditor.putBoolean("solvedAllMatrices", true);
		}
		// One apply persists every flag set in this method.
		sharedPreferencesEditor.apply();
	}

	/**loads all achievements
	 */
	public void loadAchievementList(){
		// Skips loading when signed out or once a list is held, so the list is not refreshed again
		// for the life of this object.
		if (!isSignedIn() || achievementList != null) return;
		refreshAccount();
		AchievementsClient achievementClient = Games.getAchievementsClient(mContext, account);
		// forces a reload instead of using the cached achievements
		achievementClient.load(true).addOnSuccessListener(achievementListListener);
	}

	/**
	 * Only success is handled: after a failed load achievementList stays null, and the next
	 * loadAchievementList call tries again.
	 */
	private final OnSuccessListener<? super AnnotatedData<AchievementBuffer>> achievementListListener = new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
		@Override // When the achievement list has been loaded
		public void onSuccess(AnnotatedData<AchievementBuffer> achievementBufferAnnotatedData) {
			achievementList = achievementBufferAnnotatedData;
		}
	};

	/**Call this from checkAchievements()
	 * fills the achievementDataList AchievementData variable with one achievement pop up
	 */
	private void popUpAchievement(int achId) {
		if(!isSignedIn()) return;
		// Without a loaded list nothing can be displayed, so this starts a load and returns
		// without queuing; the caller still sets its flag.
		if(this.achievementList == null){
			loadAchievementList();
			return;
		}
		Achievement achievement = null;
		// Searches the first achievementIcons.length entries of the loaded buffer for the ID that
		// matches the resource string of achId; if none matches, nothing is queued.
		for(int i = 0; i < achievementIcons.length; i++) {
			if (! Objects.requireNonNull(achievementList.get()).get(i).getAchievementId().equals(mContext.getString(achId))) continue;
			achievement = Objects.requireNonNull(achievementList.get()).get(i);
			break;
		}
		if(achievement == null) return;
		Drawable icon = null;
		// Finds the icon by matching the achievement ID against the table; if no entry matches,
		// icon stays null and the pop-up is built without one.
		for(AchievementIdentification ai : achievementIcons){
			if(achievement.getAchievementId().equals(mContext.getString(ai.achievementID))){
				icon = mContext.getResources().getDrawable(ai.iconDrawableID);
				break;
			}
		}
		// Dark text on a white card, with the icon set against the app's primary colour.
		AchievementData achievementData = new AchievementData();
		achievementData.setTitle(achievement.getName());
		achievementData.setSubtitle(achievement.getDescription());
		achievementData.setIcon(icon);
		achievementData.setTextColor(Color.BLACK);
		achievementData.setIconBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
		achievementData.setBackgroundColor(Color.WHITE);

		// opens the achievements overview when the pop up is clicked
		achievementData.setPopUpOnClickListener(view -> showAchievements());
		// Queued rather than shown at once, so several unlocks from one check appear as a single
		// batch.
		achievementDataList.add(achievementData);
	}


	/**Call this at the end of checkAchievements()
	 * It displays a list of achievements filled in from popUpAchievement()
	 */
	private void showAchievementPopUps() {
		// A new pop-up view is built on every call, rounded, large, top-aligned and dismissible,
		// and is handed a snapshot array of the queue.
		AchievementUnlocked achievementUnlocked = new AchievementUnlocked(mContext);
		achievementUnlocked.setRounded(true).setLarge(true).setTopAligned(true).setDismissible(true);
		achievementUnlocked.show(achievementDataList.toArray(new AchievementData[]{}));
		// Clearing after the show keeps pop-ups from one checkAchievements pass from repeating in
		// the next.
		achievementDataList.clear();
	}

	/**
	 * shows all achievements of the current account
	 */
	public void showAchievements() {
		// Asks the Games client for the current account for the achievements screen and starts it
		// with RC_ACHIEVEMENT_UI; failures are reported only in debug mode.
		Games.getAchievementsClient(mContext, account)
				.getAchievementsIntent()
				.addOnSuccessListener(intent -> ((Activity)mContext).startActivityForResult(intent, RC_ACHIEVEMENT_UI))
				.addOnFailureListener(e -> {if(MainActivity.isDebug){
		Toast.makeText(mContext,"Show Achievements failed because: " + e.getMessage(),Toast.LENGTH_LONG).show();
		Log.d("Debug","Show Achievements failed because: " + e.getMessage());
	}});
	}
	//ACHIEVEMENTS END//

	//LEADERBOARD BEGIN//
	public void uploadScoreToLeaderboard(){
		// Returns when signed out; otherwise refreshAccount fills the account field before the
		// leaderboard client is built.
		if (!isSignedIn()) return;
		refreshAccount();
		// The overall rating, an int, is widened to long because submitScoreImmediate takes a long
		// score.
		long overAllScore = ((MainActivity) mContext).getOverallRating();
		// The immediate submit returns a task, and its outcome is only toasted and logged in debug
		// mode, with the exception message when there is one.
		Games.getLeaderboardsClient(mContext, account)
				.submitScoreImmediate(mContext.getString(R.string.leaderboard_id), overAllScore)
				.addOnCompleteListener(task -> {
					if(MainActivity.isDebug){
						if(task.getException() != null) {
							Toast.makeText(mContext, "Uploaded Score: " + task.isSuccessful() + ", because " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
							Log.d("Debug","Uploaded Score: " + task.isSuccessful() + ", because " + task.getException().getMessage());
						}else{
							Toast.makeText(mContext, "Uploaded Score: " + task.isSuccessful() + " without exception", Toast.LENGTH_LONG).show();
							Log.d("Debug","Uploaded Score: " + task.isSuccessful() + " without exception");
						}
					}
				});
	}

	/**
	 * Has no sign-in check and builds the leaderboard client from the account field as it stands;
	 * the screen starts with RC_LEADERBOARD_UI, and failures are reported only in debug mode.
	 */
	public void showLeaderboard(){
		Games.getLeaderboardsClient(mContext, account)
				.getLeaderboardIntent(mContext.getString(R.string.leaderboard_id))
				.addOnSuccessListener(intent -> ((Activity)mContext).startActivityForResult(intent, RC_LEADERBOARD_UI))
				.addOnFailureListener(e -> {if(MainActivity.isDebug){
					Toast.makeText(mContext,"Show Leaderboard failed because: " + e.getMessage(),Toast.LENGTH_LONG).show();
					Log.d("Debug","Show Leaderboard failed because: " + e.getMessage());
				}});
	}
	//LEADERBOARD END//


	/**Opens the google play store page of this app, or the web page if the store app is missing
	 */
	public void openGooglePlayStoreRating() {
		// The market scheme opens the store app's page for this package; if no activity handles
		// it, the catch opens the same details page over http in a browser.
		Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store screen out of the back stack, and MULTIPLE_TASK with
		// NEW_DOCUMENT opens it in its own task instead of inside the game's.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			mContext.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
		}

	}



}
