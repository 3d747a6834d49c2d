package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calnevio.scences.ads.sdk.core.base.BaseAd;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class FacebookBannerAd extends BaseAd {
    AdSize adSize = AdSize.RECTANGLE_HEIGHT_250;
    Context context;

    public FacebookBannerAd(Context context, int width) {
        super(false);
        this.context = context;
        this.adSize = new AdSize(width, 320);
    }

    @Override
    public final void close() {
        super.close();
        notifyClosed();
    }

    @Override
    public final void display(View view) {
        super.display(view);
        notifyShown();
    }

    @Override
    public final void destroy() {
        if (this.adObject instanceof AdView) {
            AdView adView = (AdView) this.adObject;
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            adView.setAdListener(null);
            adView.destroy();
        }
        super.destroy();
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }

    @Override
    public final void load(String reqId) {
        super.load(reqId);
        if (TextUtils.isEmpty(this.unitId)) {
            notifyError("unit id is null");
        } else {
            UiThread.post(new BannerLoadTask(this));
            reportLoad(reqId, AdPlatform.FB);
        }
    }

    @Override
    public final String sdkName() {
        return "fb_ban";
    }
}
