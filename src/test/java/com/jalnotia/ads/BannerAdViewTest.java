package com.jalnotia.ads;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static com.jalnotia.AdsTestSupport.installFacebook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnotia.AdsTestSupport.Events;
import com.jalnotia.net.StatsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    private final Events events = new Events();

    @Test
    public void showsTheBatBannerAtItsSizeAndLogsOneImpression() {
        BannerAdView banner = new BannerAdView(app(), "b1", BannerAdView.STYLE_300_250).setAdListener(events);
        banner.loadAd();
        answered();

        assertEquals(1, banner.getChildCount());
        View child = banner.getChildAt(0);
        assertEquals(StatsHelper.dpToPx(app(), 300), child.getLayoutParams().width);
        assertEquals(StatsHelper.dpToPx(app(), 250), child.getLayoutParams().height);
        banner.getViewTreeObserver().dispatchOnGlobalLayout();
        banner.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(child.performClick());
        assertEquals(Arrays.asList("loaded", "impression", "clicked"), events.log);
    }

    @Test
    public void showsTheFacebookBannerWhenConfigured() {
        installFacebook();
        config("b2", entry("fb_sdk", "b2-fb", 1, 2));
        BannerAdView banner = new BannerAdView(app(), "b2", BannerAdView.STYLE_320_50).setAdListener(events);
        banner.loadAd();
        answered();

        assertEquals("fb_sdk", banner.getAdSource());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(StatsHelper.dpToPx(app(), 50), banner.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void aSecondLoadStartsTheWaterfallAtItsFirstSourceAgain() {
        config("b3", entry("bat_sdk", "b3", 1, 1));
        BannerAdView banner = new BannerAdView(app(), "b3", BannerAdView.STYLE_320_50).setAdListener(events);
        banner.loadAd();
        answered();
        banner.loadAd();
        answered();

        assertEquals(Arrays.asList("loaded", "loaded"), events.log);
    }
}
