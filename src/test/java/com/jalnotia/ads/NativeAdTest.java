package com.jalnotia.ads;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static com.jalnotia.AdsTestSupport.installFacebook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnotia.AdsTestSupport.Events;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    private final Events events = new Events();

    @After
    public void tearDown() {
        System.clearProperty("standin.nofill");
    }

    private NativeAd load(String pid, String source) {
        NativeAd ad = new NativeAd(app(), pid).setAdSource(source).setAdListener(events);
        ad.loadAd();
        answered();
        return ad;
    }

    @Test
    public void loadsTheConfiguredSourceAndHandsOutItsAd() {
        config("n1", entry("bat_sdk", "n1-bat", 1, 3));
        NativeAd ad = load("n1", null);

        assertEquals(Arrays.asList("loaded"), events.log);
        assertEquals("bat_sdk", ad.getAdSource());
        assertEquals("Ad n1-0", ad.getAdTitle());
        assertEquals("Install", ad.getAdCallToAction());
        assertTrue(ad.getAdBody().contains("n1"));
        assertTrue(ad.getIconUrl().contains("n1"));
        assertTrue(ad.getCoverUrl().contains("1200x627"));

        View view = new View(app());
        ad.registerViewForInteraction(view);
        assertTrue(view.performClick());
        assertEquals(Arrays.asList("loaded", "impression", "clicked"), events.log);
        assertThrows(IllegalStateException.class, ad::loadAd);
    }

    @Test
    public void triesTheHighestPriorityFirst() {
        installFacebook();
        config("n2", entry("bat_sdk", "n2", 1, 1), entry("fb_sdk", "n2-fb", 5, 2));
        NativeAd ad = load("n2", null);

        assertEquals("fb_sdk", ad.getAdSource());
        assertEquals("Ad n2-fb", ad.getAdTitle());
    }

    @Test
    public void aForcedSourceIsTheOnlyOneTried() {
        installFacebook();
        config("n3", entry("fb_sdk", "n3-fb", 5, 2), entry("bat_sdk", "n3", 1, 1));
        assertEquals("bat_sdk", load("n3", "bat_sdk").getAdSource());

        System.setProperty("standin.nofill", "n3-fb");
        NativeAd ad = load("n3", "fb_sdk");
        assertEquals("error", events.log.get(events.log.size() - 1));
        assertEquals("unknown", ad.getAdSource());
        assertTrue(events.error, events.error.contains("fb errorMsg:1001-No Fill"));
    }

    @Test
    public void withoutTheFacebookAppTheFbSourceFailsAtOnce() {
        config("n4", entry("fb_sdk", "n4-fb", 5, 2));
        load("n4", "fb_sdk");
        assertEquals(Arrays.asList("error"), events.log);
        assertTrue(events.error.contains("facebook app not exist"));
    }

    @Test
    public void withoutConfigBatLoadsWithTheAdsOwnPlacement() {
        NativeAd ad = load("n5-none", null);
        assertEquals("bat_sdk", ad.getAdSource());
        assertEquals("Ad n5-none-0", ad.getAdTitle());
    }

    @Test
    public void whenEverySourceFailsTheErrorCarriesEachReason() {
        installFacebook();
        System.setProperty("standin.nofill", "*");
        config("n6", entry("fb_sdk", "n6-fb", 5, 2), entry("other_sdk", "n6-x", 3, 4), entry("bat_sdk", "n6", 1, 1));
        load("n6", null);

        assertEquals(Arrays.asList("error"), events.log);
        assertEquals("fb errorMsg:1001-No Fillbat errorMsg:No Fill no ads", events.error);
    }
}
