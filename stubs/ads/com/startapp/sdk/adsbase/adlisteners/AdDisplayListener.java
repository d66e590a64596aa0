// Stand-in for the StartApp SDK's display callbacks.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Lacks the SDK's adDisplayed and adClicked callbacks.
 */
public interface AdDisplayListener {
    void adHidden(StartAppAd ad);

    void adNotDisplayed(StartAppAd ad);
}
