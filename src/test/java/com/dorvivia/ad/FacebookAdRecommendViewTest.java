/*
 * Loads a native ad from an fb_sdk entry through NativeAd, binds it to the FacebookAdRecommendView
 * inside the pick list row layout, and checks the bound card. The long summary is split over two
 * text views while the single one is hidden, the AdChoices view is added beside the sponsored
 * label, and a click on the cover follows the loaded and impression events. The icon and cover
 * images arrive asynchronously, so the test polls until both hold a 64 px wide bitmap.
 */
package com.dorvivia.ad;

import static com.jalnotia.AdsTestSupport.answered;
import static com.jalnotia.AdsTestSupport.app;
import static com.jalnotia.AdsTestSupport.config;
import static com.jalnotia.AdsTestSupport.entry;
import static com.jalnotia.AdsTestSupport.installFacebook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.AdsTestSupport.Events;
import com.jalnotia.ads.NativeAd;
import com.welrovan.atop.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdRecommendViewTest {

    @Test
    public void bindsAFacebookAdWithItsAdChoicesAndSplitsALongSummary() throws Exception {
        com.jalnotia.AdsTestSupport.startServer();
        installFacebook();
        config("card", entry("fb_sdk", "card-fb-" + "x".repeat(300), 1, 1));
        Events events = new Events();
        NativeAd ad = new NativeAd(app(), "card").setAdListener(events);
        ad.loadAd();
        answered();
        View row = LayoutInflater.from(app()).inflate(R.layout.pick_listview_row, null);
        FacebookAdRecommendView card = row.findViewById(R.id.fb_recommend_parent);

        card.bindNativeAd(ad);

        TextView part1 = card.findViewById(R.id.fb_ad_summary_textview_1);
        TextView part2 = card.findViewById(R.id.fb_ad_summary_textview_2);
        assertEquals(View.GONE, card.findViewById(R.id.fb_ad_summary_textview).getVisibility());
        // The two halves joined must equal the body exactly, so the split neither drops nor adds
        // characters.
        assertEquals(ad.getAdBody(), part1.getText().toString() + part2.getText());
        assertEquals("Install", ((TextView) card.findViewById(R.id.fb_ad_action_call)).getText().toString());
        // The wrapped fb ad was found: its AdChoices mark sits beside the label and the cover is clickable.
        ViewGroup labelParent = (ViewGroup) card.findViewById(R.id.cover_ad_sponsored).getParent();
        assertTrue(labelParent.getChildAt(labelParent.getChildCount() - 1) instanceof com.facebook.ads.AdChoicesView);
        card.findViewById(R.id.cover_image).performClick();
        assertEquals(Arrays.asList("loaded", "impression", "clicked"), events.log);
        // The icon and the cover come from the ad's image addresses on the stand-in server.
        ImageView icon = card.findViewById(R.id.fb_detail_icon);
        ImageView cover = card.findViewById(R.id.cover_image);
        // Polls at most 100 times: each round sleeps 50 ms of real time so work off the main
        // thread can progress, then advances the main looper 250 ms so posted results reach the
        // views; the cap is about 5 s of real time.
        for (int i = 0; i < 100 && !(loaded(icon) && loaded(cover)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Stops the server before the final assertion, so it is shut down whether or not the
        // images arrived.
        com.jalnotia.AdsTestSupport.stopServer();
        assertTrue(loaded(icon) && loaded(cover));
    }

    /**
     * Counts an image as loaded only when its drawable is a BitmapDrawable 64 px wide, so any
     * other drawable set before the download does not pass.
     */
    private static boolean loaded(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
    }
}
