// Stand-in for the Audience Network SDK's ads. No ad server exists here, so every load answers
// no-fill through onError one second later on the main thread; a destroyed ad answers nothing.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;

    Ad(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(() -> listener.onError(this, AdError.NO_FILL), 1000);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
