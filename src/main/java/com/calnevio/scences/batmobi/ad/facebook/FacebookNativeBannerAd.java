package com.calnevio.scences.batmobi.ad.facebook;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calnevio.scences.ads.sdk.core.base.BaseAd;
import com.calnevio.scences.batmobi.ad.NativeAdInfo;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.al;
import com.facebook.ads.an;

public final class FacebookNativeBannerAd extends BaseAd implements NativeAdInfo {
    Context context;

    public FacebookNativeBannerAd(Context context) {
        super(false);
        this.context = context.getApplicationContext();
    }

    @Override
    public final void close() {
        super.close();
        if (this.adObject instanceof NativeAd) {
            ((NativeAd) this.adObject).t();
        }
        notifyClosed();
    }

    @Override
    @Nullable
    public final String getImageUrl() {
        if (this.adObject instanceof NativeAd) {
            al image = ((NativeAd) this.adObject).f();
            if (image != null) {
                return image.a();
            }
        }
        return null;
    }

    @Override
    public final void display(View view) {
        super.display(view);
        if (view != null && this.adObject instanceof NativeAd && super.isReady()) {
            ((NativeAd) this.adObject).a(view);
        }
        notifyShown();
    }

    @Override
    @Nullable
    public final String getIconUrl() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).e().a();
    }

    @Override
    public final float getStarRating() {
        if (!(this.adObject instanceof NativeAd)) {
            return 0.0f;
        }
        an rating = ((NativeAd) this.adObject).j();
        return rating == null ? 0.0f : (float) rating.a();
    }

    @Override
    public final void destroy() {
        if (this.adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) this.adObject;
            nativeAd.a((AdListener) null);
            nativeAd.c();
        }
        super.destroy();
    }

    @Override
    @Nullable
    public final String getCallToAction() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).i();
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }

    @Override
    @Nullable
    public final String getBody() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).h();
    }

    @Override
    @Nullable
    public final String getHeadline() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).g();
    }

    public final int getIconWidth() {
        if (!(this.adObject instanceof NativeAd)) {
            return -1;
        }
        al image = ((NativeAd) this.adObject).f();
        return image == null ? -1 : image.b();
    }

    public final int getIconHeight() {
        if (!(this.adObject instanceof NativeAd)) {
            return -1;
        }
        al image = ((NativeAd) this.adObject).f();
        return image == null ? -1 : image.c();
    }

    @Override
    public final void load(String reqId) {
        super.load(reqId);
        if (TextUtils.isEmpty(this.unitId)) {
            notifyError("unit id is null");
        } else {
            UiThread.post(new NativeBannerLoadTask(this));
            reportLoad(reqId, AdPlatform.FB);
        }
    }

    @Override
    public final String sdkName() {
        return "fb_sdk";
    }
}
