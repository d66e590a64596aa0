// Stand-in for the Audience Network SDK's banner: an empty view; with no ad server it never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
    }

    /**
     * Unlike the SDK's, releases nothing.
     */
    public void destroy() {
    }
}
