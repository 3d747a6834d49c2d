/*
 * Robolectric tests that load ads through AdManager and show them. Each test configures a
 * placement with AdsTestSupport.config and entry, builds a NativeAdLoader with
 * AdManager.newRequest, and gets a cache key from resolveAdId. It then idles the main looper so
 * the load's posted work finishes and looks the ad up by that key. The ad is shown through
 * AdShowBuilder, and the ad screen is built from the intent that show started. Recorder keeps the
 * listener callbacks in order so the tests can assert both the sequence and the unit ids
 * requested. tearDown clears the no-fill property that load sets.
 */
package com.calnevio.scences.batmobi.ad;

import static com.calnevio.scences.ScenesTestSupport.app;
import static com.calnevio.scences.ScenesTestSupport.await;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.scences.AdLayouts;
import com.calnevio.scences.R;
import com.calnevio.scences.ViewIds;
import com.calnevio.scences.batmobi.ad.admob.AdMobNativeAd;
import com.calnevio.scences.batmobi.ad.bat.BatNativeAd;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.batmobi.batmobi.stats.RequestInfo;
import com.calnevio.scences.batmobi.batmobi.ui.RatingBar;
import com.calnevio.scences.batmobi.batmobi.ui.activity.DialogAdActivity;
import com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialActivity;
import com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialDailySentenceActivity;
import com.calnevio.scences.lib.ads.loader.listener.AdLoadListener;
import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.jalnotia.AdsTestSupport;
import com.jalnotia.ads.Ad;
import com.jalnotia.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** A scene's listener, under the name the unlock scene uses. */
    static class Recorder implements AdLoadListener {
        /**
         * Callbacks are appended in arrival order. onLoadStart adds nothing, so every expected
         * list begins with the request line.
         */
        final List<String> log = new ArrayList<>();

        public void onLoadStart(Ad ad) {
        }

        public void onSourceRequest(Ad ad, String unitId, RequestInfo info) {
            // Written as "request <unitId> <id>", for example "request alv-unit 3" for the
            // AppLovin entry in load.
            log.add("request " + unitId + " " + info.getId());
        }

        public void onAdLoaded(Ad ad) {
            log.add("loaded");
        }

        public void onError(Ad ad, String errorMsg) {
            log.add("error " + errorMsg);
        }

        public void onAdClicked(Ad ad) {
            log.add("clicked");
        }

        public void onLoggingImpression(Ad ad) {
            log.add("impression");
        }
    }

    private final Recorder recorder = new Recorder();

    @After
    public void tearDown() {
        // load sets this JVM-wide system property, and clearing it here keeps it from reaching the
        // next test.
        System.clearProperty("standin.nofill");
    }

    /** AppLovin (no fill for the app's SDK key) first, then Batmobi. */
    private String load(String placement) {
        // The no-fill property is given the channel that BatMobi reports, which by this method's
        // comment leaves the AppLovin entry without fill.
        System.setProperty("standin.nofill", BatMobi.getChannel());
        // The Batmobi entry's unit id is the placement itself, which is why the titles in these
        // tests read "Ad <placement>-0", for example "Ad scene-p-0".
        config(placement, entry("alv_sdk", "alv-unit", 2, 1), entry("bat_sdk", placement, 1, 2));
        NativeAdLoader loader = AdManager.newRequest().registerSdks(app()).setPlacement(placement).setListener(recorder);
        // The key returned here is what getAd, isAdValid and AdShowBuilder.setKey use later to
        // find the cached ad.
        String key = AdManager.resolveAdId(app(), loader);
        // The load's callbacks are posted to the main looper, so the status and the recorder log
        // are only final after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loader.getStatus());
        return key;
    }

    @Test
    public void anAdLoadsThroughTheAdaptersAndShowsInTheAdScreen() {
        String key = load("scene-p");
        // Only the AppLovin request is logged, with id 3, and no error line follows even though
        // that source had no fill.
        assertEquals(Arrays.asList("request alv-unit 3", "loaded"), recorder.log);
        assertTrue(AdManager.getInstance().isAdValid(key, "unlock_scene_ad"));
        NativeAd ad = (NativeAd) AdManager.getInstance().getAd(key);
        // The cached NativeAd wraps a BatNativeAd, so the Batmobi entry supplied the ad.
        assertTrue(ad.getAdObject() instanceof BatNativeAd);

        assertTrue(new AdShowBuilder(app(), InterstitialActivity.class).setKey(key).setLayoutId(AdLayouts.interstitial)
                .setTouchType(2).setSceneType("unlock_scene_ad").show(ad, "unlock_scene_ad"));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared with ==, so any extra flag on the started intent fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, intent.getFlags());

        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        assertEquals("Ad scene-p-0", ((TextView) screen.findViewById(R.id.ad_title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.ad_body)).getText().toString().contains("scene-p"));
        assertEquals("Install", ((TextView) screen.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The impression is logged while the screen is set up, so it appears before the click in
        // the expected list.
        screen.findViewById(ViewIds.contentContainer).performClick();
        assertEquals(Arrays.asList("request alv-unit 3", "loaded", "impression", "clicked"), recorder.log);

        screen.findViewById(ViewIds.cancelButton).performClick();
        assertTrue(screen.isFinishing());
        // Pressing cancel finishes the screen and also removes the ad from AdManager's cache under
        // its key.
        assertNull("closing the screen releases the ad", AdManager.getInstance().getAd(key));
    }

    @Test
    public void anInterstitialShowsItselfInsteadOfTheAdScreen() {
        config("scene-s", entry("am_ins", "am-unit", 1, 1));
        NativeAdLoader loader = AdManager.newRequest().registerSdks(app()).setPlacement("scene-s").setListener(recorder);
        // The adapter registered under "am_ins" in loader.sdks must have testMode false.
        assertFalse("the started SDK asks for real ads", ((MediationAdapter) loader.sdks.get("am_ins")).testMode);
        String key = AdManager.resolveAdId(app(), loader);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("request am-unit 2", "loaded"), recorder.log);

        // No layout or touch type is set here. show still returns true, but the interstitial
        // displays itself, so the next assertion finds no started activity.
        assertTrue(new AdShowBuilder(app(), InterstitialActivity.class).setKey(key)
                .show(AdManager.getInstance().getAd(key), "app_exit_scene_ad"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(Arrays.asList("request am-unit 2", "loaded", "impression"), recorder.log);
    }

    @Test
    public void adMobAndAppLovinNativeAdsFillAndShowWithTheirIconAndCover() throws Exception {
        // The test ad server serves the icon and cover images. The finally block stops it even
        // when an assertion fails.
        AdsTestSupport.startServer();
        try {
            for (String sdk : new String[] {"am_adnative", "alv_sdk"}) {
                InterstitialActivity screen = show(sdk, AdLayouts.interstitial, "unlock_scene_ad");
                String title = ((TextView) screen.findViewById(R.id.ad_title)).getText().toString();
                // The AppLovin title carries the BatMobi channel, while the AdMob title carries
                // the entry's unit id "unit-am_adnative".
                assertEquals(sdk.equals("alv_sdk") ? "Ad " + BatMobi.getChannel() : "Ad unit-am_adnative", title);
                ImageView icon = screen.findViewById(R.id.ad_icon_image);
                ImageView cover = screen.findViewById(R.id.ad_cover_image);
                // The images arrive asynchronously, so await polls for up to 20 s while idling the
                // main looper until both drawables are set.
                await(() -> icon.getDrawable() != null && cover.getDrawable() != null);
            }
        } finally {
            AdsTestSupport.stopServer();
        }
    }

    @Test
    public void theExitCardShowsTheCoverOfAppLovinBatmobiAndFacebookAds() throws Exception {
        AdsTestSupport.startServer();
        try {
            for (String sdk : new String[] {"alv_sdk", "bat_sdk", "fb_sdk"}) {
                // The EXIT_SCENE layout is used here, and only its cover image is awaited for each
                // source.
                ImageView cover = show(sdk, AdLayouts.EXIT_SCENE, "app_exit_scene_ad").findViewById(R.id.ad_cover_image);
                await(() -> cover.getDrawable() != null);
            }
        } finally {
            AdsTestSupport.stopServer();
        }
    }

    /** Loads an ad from the one source and shows it in the ad screen with the layout. */
    private InterstitialActivity show(String sdk, int layout, String scene) {
        // The placement and unit id are derived from the sdk name, for example "scene-fb_sdk" and
        // "unit-fb_sdk", so every call gets its own placement.
        config("scene-" + sdk, entry(sdk, "unit-" + sdk, 1, 1));
        NativeAdLoader loader = AdManager.newRequest().registerSdks(app()).setPlacement("scene-" + sdk).setListener(recorder);
        String key = AdManager.resolveAdId(app(), loader);
        shadowOf(Looper.getMainLooper()).idle();
        new AdShowBuilder(app(), InterstitialActivity.class).setKey(key).setLayoutId(layout)
                .setSceneType(scene).show(AdManager.getInstance().getAd(key), scene);
        // The screen is built from the intent that show just started. If show started nothing,
        // getNextStartedActivity returns null.
        return Robolectric.buildActivity(InterstitialActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anAdMobAdWithoutAStarRatingRatesZero() {
        AdMobNativeAd adapter = new AdMobNativeAd(app());
        // Every getter of this install ad returns null, including getStarRating.
        adapter.adObject = new NativeAppInstallAd() {
            public List<com.google.android.gms.ads.formats.NativeAd.Image> getImages() { return null; }
            public com.google.android.gms.ads.formats.NativeAd.Image getIcon() { return null; }
            public Double getStarRating() { return null; }
            public CharSequence getCallToAction() { return null; }
            public CharSequence getBody() { return null; }
            public CharSequence getHeadline() { return null; }
            public void destroy() { }
            public void performClick(android.os.Bundle clickData) { }
            public boolean recordImpression(android.os.Bundle impressionData) { return false; }
        };
        // A null star rating from the wrapped ad comes back as 0f.
        assertEquals(0f, adapter.getStarRating(), 0f);
    }

    @Test
    public void theMediaViewTakesTheCoversAspectRatio() {
        View media = show("fb_sdk", AdLayouts.interstitial, "unlock_scene_ad").findViewById(R.id.ad_media_view);
        // This idle lets the activity's layout pass run, so the media view has a size to check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(media.getWidth() > 0);
        // Integer math gives 1200:627 proportions, for example a width of 1080 gives 1080 * 627 /
        // 1200 = 564.
        assertEquals(media.getWidth() * 627 / 1200, media.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRatingBarScalesItsStarsToItsSize() {
        RatingBar stars = new RatingBar(app());
        // Both dimensions are measured EXACTLY, giving the bar a 400 by 72 size before layout and
        // draw.
        stars.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 400, 72);
        Bitmap drawn = Bitmap.createBitmap(400, 72, Bitmap.Config.ARGB_8888);
        stars.draw(new Canvas(drawn));
        // The pixel sampled is at x = 12 + 36 = 48 and y = 36, which is half of the 72-pixel
        // height.
        assertTrue("the middle of the first, doubled star is drawn", Color.alpha(drawn.getPixel(12 + 36, 36)) > 0);
    }

    @Test
    public void anAdThatIsNoLongerReadyIsDroppedFromTheCache() {
        String key = load("scene-q");
        // A made-up key in the form placement_0 is not valid, so only the key returned by
        // resolveAdId identifies the ad.
        assertFalse(AdManager.getInstance().isAdValid("scene-q_0", "unlock_scene_ad"));
        ((BatNativeAd) ((NativeAd) AdManager.getInstance().getAd(key)).getAdObject()).destroy();
        // Destroying the wrapped BatNativeAd makes isAdValid fail, and after that check getAd
        // returns null for the key.
        assertFalse(AdManager.getInstance().isAdValid(key, "unlock_scene_ad"));
        assertNull(AdManager.getInstance().getAd(key));
    }

    @Test
    public void theDailySentenceScreenShowsASentenceAboveTheAd() {
        String key = load("scene-r");
        // The intent is built by hand with the same extras AdShowBuilder sends: key, layout_id,
        // touch_type and scene_type.
        Intent intent = new Intent(app(), InterstitialDailySentenceActivity.class).putExtra("key", key)
                .putExtra("layout_id", AdLayouts.EXIT_SCENE).putExtra("touch_type", 3).putExtra("scene_type", "app_exit_scene_ad");
        InterstitialDailySentenceActivity screen = Robolectric.buildActivity(InterstitialDailySentenceActivity.class, intent).setup().get();
        List<String> sentences = Arrays.asList(app().getResources().getStringArray(R.array.daily_sentences));
        // The sentence is checked for membership in R.array.daily_sentences, not against one fixed
        // entry.
        assertTrue(sentences.contains(((TextView) screen.findViewById(R.id.daily_sentence_text)).getText().toString()));
        screen.findViewById(ViewIds.dailySentenceView).performClick();
        // With touch type 3, a click on the sentence view finishes the screen.
        assertTrue("touch type 3 closes the screen", screen.isFinishing());
    }

    @Test
    public void theDialogScreenShowsTheAdAndClosesWhenItStops() {
        String key = load("scene-t");
        new AdShowBuilder(app(), DialogAdActivity.class).setKey(key).show(AdManager.getInstance().getAd(key), "unlock_scene_ad");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<DialogAdActivity> dialog = Robolectric.buildActivity(DialogAdActivity.class, intent).setup();
        assertEquals("Ad scene-t-0", ((TextView) dialog.get().findViewById(R.id.ad_title)).getText().toString());
        // Taking the dialog screen through pause and stop is enough for it to finish itself.
        dialog.pause().stop();
        assertTrue(dialog.get().isFinishing());
    }
}
