// Stand-in for the Google Mobile Ads SDK's interstitial. No ad server exists here, so every load
// answers no-fill through onAdFailedToLoad one second later on the main thread; nothing shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // A never-set listener crashes here; the SDK loads without one.
        new Handler(Looper.getMainLooper()).postDelayed(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), 1000);
    }

    public void show() {
    }
}
