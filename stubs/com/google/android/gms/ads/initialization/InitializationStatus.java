/*
 * Stand-in for the Google Mobile Ads SDK: what MobileAds.initialize reports, its adapters by name.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
