// Stand-in for Facebook Audience Network (not the real SDK): a native ad. b() loads it on a task posted to the main thread with fields made from the placement id, or fails with
// "No Fill" when the system property "standin.nofill" names the placement (or is "*"). Its icon and cover are
// images on the stand-in server (setting server_base_url).
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.welrovan.atop.launcher.R;

import java.util.Collections;
import java.util.List;

public class ad implements Ad, a_2 {
    final String placementId;
    private final String imageBase;
    private i listener;
    private AdListener adListener;
    private boolean loaded;
    private List<View> registered = Collections.emptyList();

    public ad(Context context, String placementId) {
        this.placementId = placementId;
        this.imageBase = context.getString(R.string.server_base_url) + "/image/facebook/" + Uri.encode(placementId);
    }

    public void a(i listener) { this.listener = listener; }

    public void a(AdListener listener) { this.adListener = listener; }

    public void b() {
        StandIn.answerLater(placementId, this::answer);
    }

    void answer(boolean noFill) {
        if (noFill) {
            if (listener != null) listener.onError(this, h.noFill());
            if (adListener != null) adListener.onError(this, h.noFill());
            return;
        }
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
        if (adListener != null) adListener.onAdLoaded(this);
    }

    public void c() {
        t();
        loaded = false;
    }

    public boolean d() { return loaded; }

    public al e() { return loaded ? new al(imageBase + "/icon.png", 128, 128) : null; }

    public al f() { return loaded ? new al(imageBase + "/cover.png", 1200, 627) : null; }

    public String g() { return loaded ? "Ad " + placementId : null; }

    public String h() { return loaded ? "Offer for placement " + placementId : null; }

    public String i() { return loaded ? "Install" : null; }

    public an j() { return loaded ? new an(4.0) : null; }

    public void a(View view) { a(view, Collections.singletonList(view)); }

    /** Shows the ad on the view: reports the impression, and a tap on any of the views as a click. */
    public void a(View view, List<View> clickable) {
        t();
        registered = clickable;
        if (listener != null) listener.onLoggingImpression(this);
        if (adListener != null) adListener.onLoggingImpression(this);
        for (View v : clickable) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked(ad.this);
                    if (adListener != null) adListener.onAdClicked(ad.this);
                }
            });
        }
    }

    public void t() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered = Collections.emptyList();
    }
}
