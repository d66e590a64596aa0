/*
 * Keeps one shared object that loads ads from the three SDKs into the calling activity's views and
 * turns each SDK callback into a MyAdsListner call. Native ads from FB or AdMob both end up in
 * R.id.native_ad_container through showNativeAd, each replacing what was there, while the FB
 * banner goes into R.id.ad_view_container. The nativeAd, admobNativeAd and bannerAd fields hold
 * the live ad of each kind, so a new load destroys the old one, and destroyNativeAd and
 * destroyBannerAd release them when a screen goes away. Interstitials are not kept: each call
 * builds, loads and shows a fresh one, and its close or failure goes back to the listener, which
 * picks the next step.
 */
package com.cyvevik.trmastergamesspeedly;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Runs the ads of the three networks for every screen and reports each outcome to MyAdsListner,
 * so that the screens can fall back from FB to AdMob to StartApp and then go straight on.
 */
public class AdsManager {
    /**
     * Created on the first getInstance call and kept for the process, so the ad fields below
     * outlive any one activity.
     */
    private static AdsManager instance;

    /**
     * Package-visible so tests can read the placement id; replaced on each loadNativeAd and set to
     * null by destroyNativeAd.
     */
    NativeAd nativeAd;
    UnifiedNativeAd admobNativeAd;
    /**
     * The banner now attached to ad_view_container, or null after destroyBannerAd.
     */
    AdView bannerAd;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    //FB native ad: shown in the screen's native ad container, its error reported
    public void loadNativeAd(final Activity activity, String fbKey, final MyAdsListner listener) {
        // Destroying the previous ad first means a load still in flight for it no longer calls
        // back into this or an earlier screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(activity, fbKey);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only errors reach the listener; a successful load is rendered here and is not
                // reported.
                listener.onFBNativeAddError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view goes through showNativeAd, so it replaces any earlier native
                // view in the container.
                showNativeAd(activity, NativeAdView.render(activity, (NativeAd) ad));
            }
        });
        nativeAd.loadAd();
    }

    //AdMob native ad: shown in the same container; a failure has no fallback
    public void LoadAdmobNativeAd(final Activity activity, String admobKey, MyAdsListner listener) {
        new AdLoader.Builder(activity, admobKey)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The old AdMob ad is destroyed only once a new one arrives, so the
                        // previous one stays on screen until then.
                        if (admobNativeAd != null) {
                            admobNativeAd.destroy();
                        }
                        admobNativeAd = unifiedNativeAd;
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        adView.setNativeAd(unifiedNativeAd);
                        showNativeAd(activity, adView);
                    }
                })
                .build()
                .loadAd(new PublisherAdRequest.Builder().build());
    }

    private void showNativeAd(Activity activity, View adView) {
        // Expects the activity's layout to contain native_ad_container; without it findViewById
        // returns null and the next line would throw.
        FrameLayout container = activity.findViewById(R.id.native_ad_container);
        // Clearing first keeps at most one native view in the container, whichever network filled
        // it.
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * Both fields are set to null after destroy, so a second call does nothing and the next load
     * starts fresh.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
            admobNativeAd = null;
        }
    }

    //First step of the interstitial chain
    public void showFBInterstitial(Activity activity, String fbKey, final MyAdsListner listener) {
        // A new ad on each call, referenced only by its own listener; no field keeps it, so it is
        // destroyed in the callbacks below.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, fbKey);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroyed on dismissal as well as on error, since nothing else holds this ad for
                // later cleanup.
                ad.destroy();
                listener.onInterstitialClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                ad.destroy();
                listener.onFBInterstitialError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, so calling this method may put an interstitial up at
                // once; the listener hears only of its close or failure.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }

    //Second step
    public void loadAdmobInterstitial(Activity activity, String admobKey, final MyAdsListner listener) {
        // Fully qualified because the FB InterstitialAd is imported under the same simple name.
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAd.setAdUnitId(admobKey);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; every load failure moves the chain on in the same
                // way.
                listener.onAdmobInterstitialError();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    //Last step
    public void showStartAppInterstitial(Activity activity, String key, final MyAdsListner listener) {
        // StartApp loads and shows in one call; adNotDisplayed is the chain's last failure,
        // reported as onStartAppError.
        new StartAppAd(activity).showAd(key, new AdDisplayListener() {
            @Override
            public void adHidden(StartAppAd ad) {
                listener.onInterstitialClosed();
            }

            @Override
            public void adNotDisplayed(StartAppAd ad) {
                listener.onStartAppError();
            }
        });
    }

    //FB banner at the bottom of the screen
    public void showBannerAd(Activity activity, String fbKey) {
        // The container is not cleared below, so removing the old banner first keeps a repeat call
        // from stacking two banners.
        destroyBannerAd();
        bannerAd = new AdView(activity, fbKey, AdSize.BANNER_HEIGHT_50);
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        container.addView(bannerAd);
        bannerAd.loadAd();
    }

    public void destroyBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            // Detaching leaves the screen's container empty; ListScreenTest checks it has no
            // children after the activity is destroyed.
            if (bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            // With the field null, the next showBannerAd has nothing to destroy and tests can see
            // that the banner was released.
            bannerAd = null;
        }
    }
}
