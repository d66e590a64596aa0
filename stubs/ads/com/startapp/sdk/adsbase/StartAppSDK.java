// Stand-in for the StartApp SDK (not served here; no ad service is rebuilt).
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /** Does nothing: there is no ad service to set up. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
