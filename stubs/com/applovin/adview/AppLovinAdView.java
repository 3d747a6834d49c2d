/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.b.a;
import com.applovin.b.b;
import com.applovin.b.c;
import com.applovin.b.d;
import com.applovin.b.f;
import com.applovin.b.i;
import com.applovin.b.q;

/** Banner view: a() loads (an empty placeholder ad), a(ad, placement) shows it, c() destroys. */
public final class AppLovinAdView extends FrameLayout {
    private d loadListener;
    private c displayListener;

    public AppLovinAdView(q sdk, f size, Context context) {
        super(context);
    }

    public void a(d listener) {
        this.loadListener = listener;
    }

    public void a(c listener) {
        this.displayListener = listener;
    }

    public void a(b listener) {
    }

    public void a(i listener) {
    }

    public void a() {
        post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.a(new a());
                }
            }
        });
    }

    public void a(a ad, String placement) {
        if (displayListener != null) {
            displayListener.a(ad);
        }
    }

    public void c() {
        loadListener = null;
        displayListener = null;
    }
}
