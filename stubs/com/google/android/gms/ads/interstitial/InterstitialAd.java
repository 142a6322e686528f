/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad: load calls back with a loaded ad, and
 * show starts the full-screen ad screen from the given activity, as the real one opens its ad
 * screen. No ad network is asked.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    private static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void show(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, AD_ACTIVITY)
                .putExtra("adUnitId", adUnitId));
    }
}
