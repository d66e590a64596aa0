// Stand-in for the StartApp SDK's interstitial. No ad server exists here, so no ad is ever shown:
// showAd answers adNotDisplayed one second later on the main thread.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    /** Does nothing: there is no splash ad to turn off. */
    public static void disableSplash() {
    }

    public void showAd(String adTag, AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.adNotDisplayed(this), 1000);
    }
}
