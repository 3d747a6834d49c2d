package com.jalnotia.ads;

import static com.jalnotia.AdsTestSupport.app;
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
        NativeAdsManager manager = new NativeAdsManager(app(), "m1", 3).setListener(new NativeAdsManager$Listener() {
            public void onAdsLoaded() { log.add("loaded"); }
            public void onAdError(String text) { log.add(text); }
        });
        manager.loadAds();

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
    public void aFailedLoadReportsItsReasonOnce() {
        System.setProperty("standin.nofill", "m2");
        try {
            final List<String> log = new ArrayList<String>();
            new NativeAdsManager(app(), "m2", 2).setListener(new NativeAdsManager$Listener() {
                public void onAdsLoaded() { log.add("loaded"); }
                public void onAdError(String text) { log.add(text); }
            }).loadAds();
            assertEquals("[bat errorMsg:No Fill]", log.toString());
        } finally {
            System.clearProperty("standin.nofill");
        }
    }
}
