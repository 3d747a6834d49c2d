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
import com.facebook.ads.NativeAdBase;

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
            ((NativeAd) this.adObject).unregisterView();
        }
        notifyClosed();
    }

    @Override
    @Nullable
    public final String getImageUrl() {
        if (this.adObject instanceof NativeAd) {
            NativeAdBase.Image image = ((NativeAd) this.adObject).getAdCoverImage();
            if (image != null) {
                return image.getUrl();
            }
        }
        return null;
    }

    @Override
    public final void display(View view) {
        super.display(view);
        if (view != null && this.adObject instanceof NativeAd && super.isReady()) {
            ((NativeAd) this.adObject).registerViewForInteraction(view);
        }
        notifyShown();
    }

    @Override
    @Nullable
    public final String getIconUrl() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).getAdIcon().getUrl();
    }

    @Override
    public final float getStarRating() {
        if (!(this.adObject instanceof NativeAd)) {
            return 0.0f;
        }
        NativeAdBase.Rating rating = ((NativeAd) this.adObject).getAdStarRating();
        return rating == null ? 0.0f : (float) rating.getValue();
    }

    @Override
    public final void destroy() {
        if (this.adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) this.adObject;
            nativeAd.setAdListener((AdListener) null);
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    @Nullable
    public final String getCallToAction() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).getAdCallToAction();
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }

    @Override
    @Nullable
    public final String getBody() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).getAdBody();
    }

    @Override
    @Nullable
    public final String getHeadline() {
        return !(this.adObject instanceof NativeAd) ? null : ((NativeAd) this.adObject).getAdTitle();
    }

    public final int getIconWidth() {
        if (!(this.adObject instanceof NativeAd)) {
            return -1;
        }
        NativeAdBase.Image image = ((NativeAd) this.adObject).getAdCoverImage();
        return image == null ? -1 : image.getWidth();
    }

    public final int getIconHeight() {
        if (!(this.adObject instanceof NativeAd)) {
            return -1;
        }
        NativeAdBase.Image image = ((NativeAd) this.adObject).getAdCoverImage();
        return image == null ? -1 : image.getHeight();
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
