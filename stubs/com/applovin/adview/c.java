/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.adview;

import com.applovin.b.a;
import com.applovin.b.b;
import com.applovin.b.i;

/** Interstitial dialog: a(ad, placement) shows the ad, reported to the display listener as shown. */
public final class c {
    private com.applovin.b.c displayListener;

    public void a(com.applovin.b.c listener) {
        this.displayListener = listener;
    }

    public void a(b listener) {
    }

    public void a(i listener) {
    }

    public void a(a ad, String placement) {
        if (displayListener != null) {
            displayListener.a(ad);
        }
    }
}
