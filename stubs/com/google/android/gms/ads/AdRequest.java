/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the request that
 * AdView.loadAd and InterstitialAd.load take. No ad network is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
