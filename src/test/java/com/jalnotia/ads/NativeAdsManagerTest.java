package com.jalnotia.ads;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static com.jalnotia.AdsTestSupport.installFacebook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsManagerTest {

    @Test
    public void oneLoadHandsOutEachAdOnce() {
        final List<String> log = new ArrayList<String>();
        NativeAdsManager manager = new NativeAdsManager(app(), "m1", 3).setListener(new NativeAdsManager.Listener() {
            public void onAdsLoaded() { log.add("loaded"); }
            public void onAdError(String text) { log.add(text); }
        });
        manager.loadAds();
        answered();

        assertEquals("[loaded]", log.toString());
        assertEquals(3, manager.getNativeAdCount());
        for (int i = 0; i < 3; i++) {
            NativeAd ad = manager.nextNativeAd();
            assertEquals("Ad m1-" + i, ad.getAdTitle());
            assertEquals("bat_sdk", ad.getAdSource());
        }
        assertNull(manager.nextNativeAd());
    }

    @Test
    public void facebookAdsAreHandedOutAgainInTurn() {
        installFacebook();
        config("m3", entry("fb_sdk", "m3-fb", 1, 2));
        NativeAdsManager manager = new NativeAdsManager(app(), "m3", 2);
        manager.loadAds();
        answered();

        assertEquals(2, manager.getNativeAdCount());
        String first = manager.nextNativeAd().getAdTitle();
        manager.nextNativeAd();
        assertEquals("Ad m3-fb-0", manager.nextNativeAd().getAdTitle());
        assertEquals("Ad m3-fb-0", first);
    }

    @Test
    public void aFailedLoadReportsItsReasonOnce() {
        System.setProperty("standin.nofill", "m2");
        try {
            final List<String> log = new ArrayList<String>();
            new NativeAdsManager(app(), "m2", 2).setListener(new NativeAdsManager.Listener() {
                public void onAdsLoaded() { log.add("loaded"); }
                public void onAdError(String text) { log.add(text); }
            }).loadAds();
            answered();
            assertEquals("[bat errorMsg:No Fill]", log.toString());
        } finally {
            System.clearProperty("standin.nofill");
        }
    }
}
