// Stand-in for Facebook Audience Network (not the real SDK): a banner, a plain text view naming its placement. loadAd() loads it on a task posted to the main thread, or fails
// with "No Fill" when the system property "standin.nofill" names the placement (or is "*").
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad, DestroyableAd {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        StandIn.answerLater(placementId, this::answer);
    }

    private void answer(boolean noFill) {
        if (noFill) {
            if (listener != null) listener.onError(this, BaseAdError.noFill());
            return;
        }
        setText("Ad " + placementId);
        if (listener != null) listener.onAdLoaded(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getText().length() > 0) listener.onLoggingImpression(this);
    }

    public void destroy() { listener = null; }
}
