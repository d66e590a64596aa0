// Stand-in for the Audience Network SDK's native ad (see Ad: it never fills).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
