// Stand-in for the Batmobi ad SDK (not the real SDK): a 320x50 banner, a plain text view naming its placement.
package com.batmobi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class BatBannerAd {
    private final TextView view;

    BatBannerAd(Context context, String placementId, final IAdListener listener) {
        view = new TextView(context);
        view.setText("Ad " + placementId);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
    }

    public View getView() { return view; }
}
