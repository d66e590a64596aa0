// Stand-in for the Audience Network SDK's interstitial (see Ad: it never fills, so never shows).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Nothing loaded, nothing to show. */
    public boolean show() {
        return false;
    }
}
