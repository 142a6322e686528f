/*
 * Stand-in for the Google Mobile Ads SDK: the error that a failed ad load reports. The stand-in
 * loads never fail, so nothing makes one; InterstitialAdLoadCallback names it.
 */
package com.google.android.gms.ads;

public final class LoadAdError {

    private LoadAdError() {
    }
}
