/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.adview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.b.a;
import com.applovin.b.b;
import com.applovin.b.c;
import com.applovin.b.d;
import com.applovin.b.f;
import com.applovin.b.i;
import com.applovin.b.q;

/** Banner view: a() loads through the SDK's ad service, a(ad, placement) shows it (a tap is a click), c() destroys. */
public final class AppLovinAdView extends FrameLayout {
    private final q sdk;
    private final f size;
    private d loadListener;
    private c displayListener;
    private b clickListener;

    public AppLovinAdView(q sdk, f size, Context context) {
        super(context);
        this.sdk = sdk;
        this.size = size;
    }

    public void a(d listener) {
        this.loadListener = listener;
    }

    public void a(c listener) {
        this.displayListener = listener;
    }

    public void a(b listener) {
        this.clickListener = listener;
    }

    public void a(i listener) {
    }

    public void a() {
        sdk.c().a(size, new d() {
            @Override
            public void a(int errorCode) {
                if (loadListener != null) {
                    loadListener.a(errorCode);
                }
            }

            @Override
            public void a(a ad) {
                if (loadListener != null) {
                    loadListener.a(ad);
                }
            }
        });
    }

    public void a(final a ad, String placement) {
        removeAllViews();
        TextView view = new TextView(getContext());
        view.setText(ad.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.a(ad);
                }
            }
        });
        addView(view);
        if (displayListener != null) {
            displayListener.a(ad);
        }
    }

    public void c() {
        loadListener = null;
        displayListener = null;
        clickListener = null;
    }
}
