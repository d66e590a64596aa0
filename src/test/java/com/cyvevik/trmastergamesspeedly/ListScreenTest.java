/*
 * Robolectric tests for ListScreen. They serve a two-title list from the config address through
 * TestHost, wait for the RecyclerView to fill, and then check the saved app name, the rows, what a
 * row click opens, the popup menu, the back button and the FB banner. With no TestHost running,
 * the screen is expected to show three bundled titles. Saved values such as the app name and the
 * ad keys are written to the "App_Data" preferences before the screen is built.
 */
package com.cyvevik.trmastergamesspeedly;

import static com.cyvevik.trmastergamesspeedly.TestHost.appData;
import static com.cyvevik.trmastergamesspeedly.TestHost.click;
import static com.cyvevik.trmastergamesspeedly.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    /**
     * Served as list.json: each 'name' is expected as a row's text and each 'detail' as the extra
     * sent to DetailScreen, as the tests below check.
     */
    static final String LIST = "[{'name':'One','detail':'first'},{'name':'Two','detail':'second'}]";

    /**
     * Runs the screen up to resume and then pumps the main looper until the network answer adds a
     * row; after TestHost.waitFor's 10 s limit it returns anyway, and the row assertions fail
     * instead.
     */
    static ListScreen loaded() throws InterruptedException {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        TestHost.waitFor(() -> list.recyclerView.getChildCount() > 0);
        return list;
    }

    /**
     * Reads the row texts in display order; each row child is expected to be a TextView, and only
     * rows attached to the RecyclerView are counted.
     */
    static List<String> rows(ListScreen list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            names.add(((TextView) list.recyclerView.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsTheSavedNameAndTheHostsTitles() throws Exception {
        appData().edit().putString("appName", "Speedly").commit();
        try (TestHost host = new TestHost("/list.json", LIST)) {
            ListScreen list = loaded();

            assertEquals("Speedly", ((TextView) list.findViewById(R.id.txt_appTitle)).getText().toString());
            assertEquals(List.of("One", "Two"), rows(list));
        }
    }

    @Test
    public void withTheHostDownShowsTheBundledTitles() throws Exception {
        // No host is serving, so the request fails and the three bundled titles are expected in
        // order.
        assertEquals(List.of("Getting started", "Boosts", "Cornering"), rows(loaded()));
    }

    @Test
    public void aRowOpensDetailScreenWithItsDetail() throws Exception {
        try (TestHost host = new TestHost("/list.json", LIST)) {
            ListScreen list = loaded();
            // Clicks the second row, so the expected detail is "second", which shows that the
            // click uses that row's own data.
            list.recyclerView.getChildAt(1).performClick();
            // The detail screen opens only after the interstitial chain ends; nextStarted advances
            // the clock in 50 ms steps through each ad's one-second failure until the intent
            // appears.
            Intent detail = nextStarted(list);

            assertEquals(DetailScreen.class.getName(), detail.getComponent().getClassName());
            assertEquals("second", detail.getStringExtra("details"));
            DetailScreen screen = Robolectric.buildActivity(DetailScreen.class, detail).setup().get();
            assertEquals("second", ((TextView) screen.findViewById(R.id.txt_details)).getText().toString());

            // A closed interstitial must also open the detail of the last clicked row, so the same
            // extra is expected again.
            list.onInterstitialClosed();
            assertEquals("second", shadowOf(list).getNextStartedActivity().getStringExtra("details"));
        }
    }

    @Test
    public void theMenuSharesTheStoreLinkAndRates() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        // TestHost.click performs a click on the first view whose text contains "Menu", ignoring
        // case.
        click(list, "Menu");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.share_app));
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + list.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        listener.onMenuItemClick(menu.getMenu().findItem(R.id.rate_app));
        // Rate is expected to use the same market link that MainActivityTest checks.
        assertEquals(MainActivityTest.MARKET, shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFinishesTheList() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        click(list, "Back");
        assertTrue(list.isFinishing());
    }

    @Test
    public void theBannerLoadsWithTheSavedFbKeyAndIsReleased() {
        // Both banner keys are saved, but only the FB one is expected on the AdView.
        appData().edit().putString("Page2BannerAdmob", "am-b2").putString("Page2BannerFB", "fb-b2").commit();
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class).setup();
        FrameLayout container = controller.get().findViewById(R.id.ad_view_container);
        assertEquals("fb-b2", ((AdView) container.getChildAt(0)).getPlacementId());

        // Destroying the activity is expected to release the shared banner and detach it from its
        // container.
        controller.destroy();
        assertNull(AdsManager.getInstance().bannerAd);
        assertEquals(0, container.getChildCount());
    }
}
