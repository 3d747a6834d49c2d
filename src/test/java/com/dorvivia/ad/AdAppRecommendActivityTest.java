package com.dorvivia.ad;

import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.charging.model.MobiOfferService;
import com.charging.model.PickItem;
import com.jalnotia.AdsTestSupport;
import com.welrovan.atop.launcher.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.MobiOfferHandler;

@RunWith(RobolectricTestRunner.class)
public class AdAppRecommendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTestSupport.stopServer();
    }

    /**
     * With launcher true the given filter is replaced by MAIN with LAUNCHER; otherwise the given
     * filter is registered as is.
     */
    private static void install(String pkg, boolean launcher, IntentFilter filter) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(cn);
        if (launcher) {
            filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /**
     * Takes the next recorded started-activity intent off Robolectric's queue, so each call
     * returns a different one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Linear search by package name over PickItem entries; returns -1 when none matches.
     */
    private static int indexOf(List items, String pkg) {
        for (int i = 0; i < items.size(); i++) {
            if (pkg.equals(((PickItem) items.get(i)).packageName)) return i;
        }
        return -1;
    }

    @Test
    public void showsAdsAndOffersWithoutInstalledAppsAndATapOpensTheOffer() throws Exception {
        MobiOfferService.loadOffers(app());
        drain();
        // The notes app is installed after the offers are loaded, so its offer exists but must
        // still be left out of both lists.
        install("com.example.offers.notes", true, null);

        AdAppRecommendActivity activity = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List apps = activity.picksFragment.items;
        // The picks list must hold 7 items, and the first has viewType 1.
        assertEquals(7, apps.size());
        assertEquals(1, ((PickItem) apps.get(0)).viewType);
        assertEquals(-1, indexOf(apps, "com.example.offers.notes"));
        List games = activity.gamesFragment.items;
        assertEquals(1, ((PickItem) games.get(0)).viewType);
        assertEquals(3, ((PickItem) games.get(1)).viewType);
        assertEquals(-1, indexOf(games, "com.example.offers.notes"));

        // Clicking the second tab must switch currentTab to 1.
        activity.tabs.getChildAt(1).performClick();
        assertEquals(1, activity.currentTab);
        ListView list = activity.gamesFragment.getView().findViewById(R.id.picks_list);
        // Builds every row once before the puzzle row is built again and clicked.
        for (int i = 0; i < games.size(); i++) {
            list.getAdapter().getView(i, null, list);
        }
        list.getAdapter().getView(indexOf(games, "com.example.offers.puzzle"), null, list).performClick();
        Intent opened = started();
        assertEquals("market://details?id=com.example.offers.puzzle", opened.getDataString());
        // The click is stored under the package name, with a value starting with "11|".
        assertTrue(app().getSharedPreferences("ad_click_tracker", 0).getString("com.example.offers.puzzle", "").startsWith("11|"));
        drain();
        assertTrue(MobiOfferHandler.events().get(MobiOfferHandler.events().size() - 1).contains("package_name=com.example.offers.puzzle"));
    }

    @Test
    public void openLinkAppliesTheStoredMappingAndPrefersTheStoreApp() {
        // A mapping entry holds the source URL and its target, separated by ";;".
        app().getSharedPreferences("store_pref_file", 0).edit().putStringSet("parse_url",
                Collections.singleton("https://offers.example.com/x;;market://details?id=com.example.x")).apply();
        AdAppRecommendActivity.openLink(app(), "https://offers.example.com/x");
        Intent opened = started();
        assertEquals("market://details?id=com.example.x", opened.getDataString());
        // With no store app installed, the opened intent names no package.
        assertNull(opened.getPackage());

        // Once com.android.vending is installed as a launcher app, the mapped link is aimed at
        // that package.
        install("com.android.vending", true, null);
        AdAppRecommendActivity.openLink(app(), "https://offers.example.com/x");
        assertEquals("com.android.vending", started().getPackage());

        // A browser that handles VIEW for https with the DEFAULT category; the unmapped /y link
        // must open in its Main activity.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        install("com.example.browser", false, web);
        AdAppRecommendActivity.openLink(app(), "https://offers.example.com/y");
        opened = started();
        assertEquals("https://offers.example.com/y", opened.getDataString());
        assertEquals("com.example.browser.Main", opened.getComponent().getClassName());
    }
}
