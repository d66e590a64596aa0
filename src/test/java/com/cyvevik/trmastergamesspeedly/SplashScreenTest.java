/*
 * Robolectric tests for SplashScreen. It fetches config.json from the config address, saves each
 * key under the app's own preference names and opens MainActivity 2000 ms after it starts. A
 * config that lacks any one key saves nothing, and with no host the screen still opens
 * MainActivity and shows the name saved earlier. Leaving with back cancels the pending launch,
 * while going to the background and returning schedules it again.
 */
package com.cyvevik.trmastergamesspeedly;

import static com.cyvevik.trmastergamesspeedly.TestHost.appData;
import static com.cyvevik.trmastergamesspeedly.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Uses the config's own key names, which are saved under the app's names: interstitialFB_2
     * becomes Page2InterstitialFB and nativeAd_1 becomes HomePageNativeAdmob, as asserted below.
     */
    static final String CONFIG = "{'appName':'Speedly','startApp':'sa','bannerFB_2':'fb-b2','nativeFB_2':'fb-n2',"
            + "'bannerFB_3':'fb-b3','nativeFB_3':'fb-n3','nativeFB_1':'fb-n1','bannerAd_2':'am-b2','nativeAd_2':'am-n2',"
            + "'bannerAd_3':'am-b3','nativeAd_3':'am-n3','nativeAd_1':'am-n1','interstitialFB_2':'fb-i2',"
            + "'interstitialFB_3':'fb-i3','interstitialAd_2':'am-i2','interstitialAd_3':'am-i3',"
            + "'privacyPolicy':'http://127.0.0.1/privacy.html'}";

    @Test
    public void savesTheWholeConfigThenOpensMainAfter2000ms() throws Exception {
        try (TestHost host = new TestHost("/config.json", CONFIG)) {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // waitFor pumps the main looper without advancing its clock, so the 2000 ms launch is
            // still pending when the saved keys appear.
            TestHost.waitFor(() -> appData().contains("appName"));

            assertEquals("Speedly", appData().getString("appName", ""));
            assertEquals("fb-i2", appData().getString("Page2InterstitialFB", ""));
            assertEquals("am-n1", appData().getString("HomePageNativeAdmob", ""));
            assertEquals("http://127.0.0.1/privacy.html", appData().getString("privacyPolicy", ""));
            // Steps of 1999 ms and then 1 ms bracket the delay: nothing has started at 1999 ms,
            // and MainActivity has started at exactly 2000 ms after setup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
            assertNull(shadowOf(splash).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void aConfigMissingAKeySavesNothingAndStillOpensMain() throws Exception {
        // Renaming privacyPolicy removes one required key while keeping the JSON valid.
        try (TestHost host = new TestHost("/config.json", CONFIG.replace("'privacyPolicy'", "'other'"))) {
            long start = SystemClock.uptimeMillis();
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            Intent next = nextStarted(splash);

            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // nextStarted advances the clock in 50 ms steps, so the uptime since setup shows that
            // the failure did not bring the launch forward.
            assertTrue(SystemClock.uptimeMillis() - start >= 2000);
            // Nothing at all may be saved: the config is stored all or nothing.
            assertTrue(appData().getAll().isEmpty());
        }
    }

    @Test
    public void withTheHostDownOpensMainAndShowsTheNameSavedBefore() throws Exception {
        // Saved beforehand so that the name can only come from an earlier run.
        appData().edit().putString("appName", "Speedly").commit();
        long start = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals("Speedly", ((TextView) splash.findViewById(R.id.txt_appName)).getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDropsThePendingLaunchAndComingBackSchedulesOneAgain() throws Exception {
        try (TestHost host = new TestHost("/config.json", CONFIG)) {
            ActivityController<SplashScreen> back = Robolectric.buildActivity(SplashScreen.class).setup();
            TestHost.waitFor(() -> appData().contains("appName"));
            // Back and then destroy; 3000 ms later, past the 2000 ms mark, no launch may have
            // happened.
            back.get().getOnBackPressedDispatcher().onBackPressed();
            back.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertNull(shadowOf(back.get()).peekNextStartedActivity());

            // Cleared so that the next waitFor sees this run's save and not the first run's.
            appData().edit().clear().commit();
            ActivityController<SplashScreen> away = Robolectric.buildActivity(SplashScreen.class).setup();
            TestHost.waitFor(() -> appData().contains("appName"));
            // Stopped and brought back; exactly one MainActivity start is expected, with none in
            // the 3000 ms after it, so rescheduling does not add a second launch.
            away.pause().stop().restart().resume();
            assertEquals(MainActivity.class.getName(), nextStarted(away.get()).getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertNull(shadowOf(away.get()).peekNextStartedActivity());
        }
    }
}
