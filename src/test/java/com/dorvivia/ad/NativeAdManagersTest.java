/*
 * Tests the two singleton native ad managers, ThirdPartyNativeAdManager and BatNativeAdManager,
 * whose loadAd returns null while no ad is ready and a cached NativeAd once a request has been
 * answered. The config and the "standin.nofill" system property decide which entries come back
 * empty, and ShadowSystemClock moves time forward to check expiry and the wait on a pending
 * request. Because the managers are singletons, tearDown destroys both and clears the property so
 * nothing carries into the next test.
 */
package com.dorvivia.ad;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalnotia.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorvivia.ad")
public class NativeAdManagersTest {

    @After
    public void tearDown() {
        System.clearProperty("standin.nofill");
        BatNativeAdManager.getInstance().destroy();
        ThirdPartyNativeAdManager.getInstance().destroy();
    }

    @Test
    public void thirdPartyManagerLoadsThroughTheChargingAdaptersAndServesTheCachedAd() {
        // With both higher entries named in standin.nofill, the ad served comes from the third
        // entry, bat_banner.
        System.setProperty("standin.nofill", "YOUR_PLACEMENT_ID_2,YOUR_FB_PLACEMENT_ID_2");
        config("YOUR_PLACEMENT_ID_2", entry("bat_sdk", "YOUR_PLACEMENT_ID_2", 3, 3),
                entry("fb_banner", "YOUR_FB_PLACEMENT_ID_2", 2, 4), entry("bat_banner", "banner_2", 1, 5));
        ThirdPartyNativeAdManager manager = ThirdPartyNativeAdManager.getInstance();

        // The first call returns null; after answered() the same NativeAd is returned by identity
        // on every call until destroy clears it.
        assertNull(manager.loadAd(app()));
        answered();
        NativeAd ad = manager.loadAd(app());
        assertNotNull(ad);
        assertEquals("bat_banner", ad.getAdSource());
        assertTrue(ad.getAdObject() instanceof View);
        assertSame(ad, manager.loadAd(app()));

        manager.destroy();
        assertNull(manager.loadAd(app()));
    }

    @Test
    public void batAdExpiresAfterFifteenMinutesAndAPendingRequestAfterFive() {
        BatNativeAdManager manager = BatNativeAdManager.getInstance();
        assertNull(manager.loadAd(app()));
        answered();
        NativeAd first = manager.loadAd(app());
        assertNotNull(first);
        assertEquals(1, BatNativeAdManager.toPickItems(first, new ArrayList()).size());

        // At 14 minutes the cached ad is still served; one more minute makes 15 and it has
        // expired, so loadAd returns null and a fresh ad follows the next answer.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
        assertSame(first, manager.loadAd(app()));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertNull(manager.loadAd(app()));
        answered();
        NativeAd second = manager.loadAd(app());
        assertNotSame(first, second);

        // A request that has not answered yet blocks a new one for five minutes.
        manager.destroy();
        System.setProperty("standin.nofill", "*");
        manager.loadAd(app());
        // The state field is set to 1 directly and the pending NativeAd is kept, so a replacement
        // can be detected by identity.
        manager.state = 1;
        NativeAd pending = manager.nativeAd;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        // Four minutes in, loadAd neither returns an ad nor replaces the pending request; at six
        // minutes, past the five-minute limit, a new NativeAd replaces it.
        assertNull(manager.loadAd(app()));
        assertSame(pending, manager.nativeAd);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        System.clearProperty("standin.nofill");
        assertNull(manager.loadAd(app()));
        assertNotSame(pending, manager.nativeAd);
        answered();
        assertNotNull(manager.loadAd(app()));
    }
}
