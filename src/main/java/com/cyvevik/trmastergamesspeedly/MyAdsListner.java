/*
 * Callbacks that the activities implement and pass to AdsManager, for ad failures and a closed
 * interstitial.
 */
package com.cyvevik.trmastergamesspeedly;

public interface MyAdsListner {
    void onFBNativeAddError();
    void onInterstitialClosed();
    void onFBInterstitialError();
    void onAdmobInterstitialError();
    void onStartAppError();
}
