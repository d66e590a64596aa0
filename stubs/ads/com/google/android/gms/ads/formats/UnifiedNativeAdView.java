// Stand-in for the Google Mobile Ads SDK's native ad view: an empty frame.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ad; the SDK binds it.
     */
    public void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
    }
}
