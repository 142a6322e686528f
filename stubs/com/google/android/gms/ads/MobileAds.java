/*
 * Stand-in for the Google Mobile Ads SDK's start: initialize reports its one adapter, this
 * stand-in, with the time the initialization took. No ad network is asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            AdapterStatus status = new AdapterStatus("stand-in without an ad network",
                    (int) (SystemClock.uptimeMillis() - start));
            listener.onInitializationComplete(
                    () -> Collections.singletonMap(MobileAds.class.getName(), status));
        });
    }
}
