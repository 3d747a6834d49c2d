// Stand-in for Facebook Audience Network (not the real SDK): a native ad. b() loads it at once with fields made from the placement id, or fails with
// "No Fill" when the system property "standin.nofill" names the placement (or is "*"); nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class ad implements Ad, a_2 {
    final String placementId;
    private i listener;
    private AdListener adListener;
    private boolean loaded;
    private List<View> registered = Collections.emptyList();

    public ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(i listener) { this.listener = listener; }

    public void a(AdListener listener) { this.adListener = listener; }

    public void b() {
        if (StandIn.noFill(placementId)) {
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

    public al e() { return loaded ? new al("standin://" + placementId + "/icon", 128, 128) : null; }

    public al f() { return loaded ? new al("standin://" + placementId + "/cover", 1200, 627) : null; }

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
