/*
 * Robolectric tests for MainActivity's buttons and ads. Start is expected to open ListScreen only
 * after every interstitial has failed, and also when an interstitial is closed. Rate and More apps
 * open the market page, and Rate falls back to the store link when nothing handles the market
 * link. Privacy hands the saved link to MyWebView. The home native ad is expected to load with the
 * saved FB key, reload after its error and be released on destroy. Each FB ad load here fails one
 * second after it starts, so clock steps drive each flow.
 */
package com.cyvevik.trmastergamesspeedly;

import static com.cyvevik.trmastergamesspeedly.TestHost.appData;
import static com.cyvevik.trmastergamesspeedly.TestHost.click;
import static com.cyvevik.trmastergamesspeedly.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Market link and web store link for this package; ListScreenTest reuses MARKET.
     */
    static final String MARKET = "market://details?id=com.cyvevik.trmastergamesspeedly";
    static final String STORE = "https://play.google.com/store/apps/details?id=com.cyvevik.trmastergamesspeedly";

    @Test
    public void startOpensTheListOnlyOnceEveryInterstitialFailed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Start");
        // Nothing may start at the click itself, because the FB interstitial reports its error
        // only one second later.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(ListScreen.class.getName(), nextStarted(main).getComponent().getClassName());

        // Closing an interstitial must also open ListScreen, which covers the path where an ad did
        // show.
        main.onInterstitialClosed();
        assertEquals(ListScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateAndMoreAppsOpenTheMarketPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Rate");
        Intent rate = shadowOf(main).getNextStartedActivity();
        click(main, "More apps");

        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET, rate.getDataString());
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheStoreLinkWhenNoAppTakesMarket() {
        // With checkActivities on, startActivity throws for intents that no activity resolves;
        // only the web store link gets a resolver, so Rate must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Rate");

        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyOpensTheSavedLinkInTheWebView() {
        // privacyPolicy is the key that SplashScreenTest shows being saved from the config.
        appData().edit().putString("privacyPolicy", "http://127.0.0.1/privacy.html").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Privacy");
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyWebView page = Robolectric.buildActivity(MyWebView.class, intent).setup().get();

        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void nativeAdsLoadWithTheSavedKeyReloadOnErrorAndAreReleased() {
        appData().edit().putString("Page2NativeFB", "fb-n2").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The shared AdsManager field shows which placement the screen asked for.
        NativeAd first = AdsManager.getInstance().nativeAd;
        assertEquals("fb-n2", first.getPlacementId());

        // One second brings the first ad's error; a fresh ad with the same key is expected
        // afterwards, hence a different object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(first, AdsManager.getInstance().nativeAd);
        assertEquals("fb-n2", AdsManager.getInstance().nativeAd.getPlacementId());
        // Destroying the activity is expected to release the native ad and leave the field null.
        controller.destroy();
        assertNull(AdsManager.getInstance().nativeAd);
    }
}
