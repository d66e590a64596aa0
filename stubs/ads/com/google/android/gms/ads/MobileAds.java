// Stand-in for the Google Mobile Ads SDK (not served here; no ad service is rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Never calls the listener, unlike the SDK.
 */
public class MobileAds {
    /** Does nothing: there is no ad service to set up. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
