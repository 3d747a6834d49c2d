// Stand-in for Facebook Audience Network (not the real SDK): a native ad. loadAd() loads it on a task posted to the main thread with fields made from the placement id, or fails with
// "No Fill" when the system property "standin.nofill" names the placement (or is "*"). Its icon and cover are
// images on the stand-in server (setting server_base_url).
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.welrovan.atop.launcher.R;

import java.util.Collections;
import java.util.List;

public class NativeAdBase implements Ad, NativeAdRef {
    final String placementId;
    private final String imageBase;
    private NativeAdListener listener;
    private AdListener adListener;
    private boolean loaded;
    private List<View> registered = Collections.emptyList();

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
        this.imageBase = context.getString(R.string.server_base_url) + "/image/facebook/" + Uri.encode(placementId);
    }

    public void setAdListener(NativeAdListener listener) { this.listener = listener; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void loadAd() {
        StandIn.answerLater(placementId, this::answer);
    }

    void answer(boolean noFill) {
        if (noFill) {
            if (listener != null) listener.onError(this, BaseAdError.noFill());
            if (adListener != null) adListener.onError(this, BaseAdError.noFill());
            return;
        }
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
        if (adListener != null) adListener.onAdLoaded(this);
    }

    public void destroy() {
        unregisterView();
        loaded = false;
    }

    public boolean isAdLoaded() { return loaded; }

    public Image getAdIcon() { return loaded ? new Image(imageBase + "/icon.png", 128, 128) : null; }

    public Image getAdCoverImage() { return loaded ? new Image(imageBase + "/cover.png", 1200, 627) : null; }

    public String getAdTitle() { return loaded ? "Ad " + placementId : null; }

    public String getAdBody() { return loaded ? "Offer for placement " + placementId : null; }

    public String getAdCallToAction() { return loaded ? "Install" : null; }

    public Rating getAdStarRating() { return loaded ? new Rating(4.0) : null; }

    public void registerViewForInteraction(View view) { registerViewForInteraction(view, Collections.singletonList(view)); }

    /** Shows the ad on the view: reports the impression, and a tap on any of the views as a click. */
    public void registerViewForInteraction(View view, List<View> clickable) {
        unregisterView();
        registered = clickable;
        if (listener != null) listener.onLoggingImpression(this);
        if (adListener != null) adListener.onLoggingImpression(this);
        for (View v : clickable) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked(NativeAdBase.this);
                    if (adListener != null) adListener.onAdClicked(NativeAdBase.this);
                }
            });
        }
    }

    public void unregisterView() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered = Collections.emptyList();
    }

    /** An image of a native ad: its url, width and height. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() { return url; }

        public int getWidth() { return width; }

        public int getHeight() { return height; }
    }

    /** The star rating of a native ad. */
    public static class Rating {
        private final double value;

        Rating(double value) { this.value = value; }

        public double getValue() { return value; }
    }

    /** What a native ads manager preloads. */
    public enum MediaCacheFlag {
        NONE
    }
}
