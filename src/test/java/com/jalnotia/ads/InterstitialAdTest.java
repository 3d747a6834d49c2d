package com.jalnotia.ads;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static com.jalnotia.AdsTestSupport.installFacebook;
import static org.junit.Assert.assertEquals;

import com.jalnotia.AdsTestSupport.Events;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private final Events events = new Events();

    @After
    public void tearDown() {
        System.clearProperty("standin.nofill");
    }

    @Test
    public void showsOnceThenReportsInternalError() {
        InterstitialAd ad = new InterstitialAd(app(), "i1").setAdListener(events);
        ad.loadAd();
        answered();
        ad.show();
        ad.show();

        assertEquals(Arrays.asList("loaded", "displayed", "error"), events.log);
        assertEquals("Internal Error", events.error);
    }

    @Test
    public void withNothingLoadedShowReportsNoFill() {
        System.setProperty("standin.nofill", "i2");
        InterstitialAd ad = new InterstitialAd(app(), "i2").setAdListener(events);
        ad.loadAd();
        answered();
        ad.show();

        assertEquals(Arrays.asList("error", "error"), events.log);
        assertEquals("No Fill", events.error);
    }

    @Test
    public void showsTheFacebookInterstitial() {
        installFacebook();
        config("i3", entry("fb_sdk", "i3-fb", 1, 2));
        InterstitialAd ad = new InterstitialAd(app(), "i3").setAdListener(events);
        ad.loadAd();
        answered();
        ad.show();

        assertEquals("fb_sdk", ad.getAdSource());
        assertEquals(Arrays.asList("loaded", "displayed"), events.log);
    }

    @Test
    public void aSecondLoadStartsTheWaterfallAtItsFirstSourceAgain() {
        config("i4", entry("bat_sdk", "i4", 1, 1));
        InterstitialAd ad = new InterstitialAd(app(), "i4").setAdListener(events);
        ad.loadAd();
        answered();
        ad.loadAd();
        answered();

        assertEquals(Arrays.asList("loaded", "loaded"), events.log);
    }
}
