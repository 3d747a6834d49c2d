/*
 * Exposes an AppLovin native ad as a BaseAd with text, image and rating fields. load makes sure
 * the shared SDK exists and asks the native ad service for an ad. NativeLoadListener takes the
 * first result, and NativeLoadTask stores it through onLoaded via UiThread. Every getter reads
 * that stored AppLovinNativeAd. registerView or renderCarousel then ties a view to it, so
 * impressions and clicks flow back through NativeAdEventListener and the click listeners.
 */
package com.calnevio.scences.batmobi.ad.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

import com.calnevio.scences.batmobi.ad.NativeAdInfo;
import com.calnevio.scences.batmobi.ad.applovin.ui.CardState;
import com.calnevio.scences.batmobi.ad.applovin.ui.InlineCarouselCardMediaView;
import com.calnevio.scences.batmobi.batmobi.stats.AdPlatform;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.calnevio.scences.sdk.ad.base.impl.BaseAd;

/**
 * AppLovin Native 广告
 */
public final class NativeAdImpl extends BaseAd implements NativeAdInfo {

    /**
     * Package-visible so the click listeners can open the click target with it; they fall back to
     * the application context when it is null.
     */
    Context context;

    public NativeAdImpl(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public final void close() {
        super.close();
        // The native ad has no closing listener, so close reports onClosed itself after BaseAd's
        // close.
        onClosed();
    }

    @Nullable
    @Override
    public final String getCallToAction() {
        // Each getter returns null while loadedAd holds anything other than an AppLovinNativeAd,
        // for example before loading finishes.
        if (!(loadedAd instanceof AppLovinNativeAd)) {
            return null;
        }
        return ((AppLovinNativeAd) loadedAd).getCtaText();
    }

    @Nullable
    @Override
    public final String getBody() {
        if (!(loadedAd instanceof AppLovinNativeAd)) {
            return null;
        }
        return ((AppLovinNativeAd) loadedAd).getDescriptionText();
    }

    @Nullable
    @Override
    public final String getHeadline() {
        if (!(loadedAd instanceof AppLovinNativeAd)) {
            return null;
        }
        return ((AppLovinNativeAd) loadedAd).getTitle();
    }
    @Nullable
    @Override
    public final String getImageUrl() {
        if (!(loadedAd instanceof AppLovinNativeAd)) {
            return null;
        }
        return ((AppLovinNativeAd) loadedAd).getImageUrl();
    }

    @Nullable
    @Override
    public final String getIconUrl() {
        if (!(loadedAd instanceof AppLovinNativeAd)) {
            return null;
        }
        return ((AppLovinNativeAd) loadedAd).getIconUrl();
    }

    @Override
    public final float getStarRating() {
        // With no native ad the rating is 0f, the same value as a real zero rating.
        if (!(loadedAd instanceof AppLovinNativeAd)) {
            return 0f;
        }
        return ((AppLovinNativeAd) loadedAd).getStarRating();
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    @Override
    public final void load(String zoneId) {
        super.load(zoneId);
        // Lazy SDK setup: with no channel, the load returns before any request or report.
        if (AppLovinSdkHolder.getSdk() == null) {
            if (TextUtils.isEmpty(BatMobi.getChannel())) {
                return;
            }
            AppLovinSdkHolder.initSdk(BatMobi.getChannel());
        }
        // The service may return several ads; NativeLoadListener keeps only the first.
        AppLovinSdkHolder.getSdk().getNativeAdService().loadNextAd(new NativeLoadListener(this));
        onLoadRequested(zoneId, AdPlatform.APPLOVIN);
    }

    @Override
    public final String sdkName() {
        return "alv_sdk";
    }

    @Override
    public final void registerView(View view) {
        super.registerView(view);
        // A null view, no stored native ad, or an ad that BaseAd does not report ready leaves the
        // view untouched beyond super.registerView.
        if (view == null || !(loadedAd instanceof AppLovinNativeAd)) {
            return;
        }
        if (!super.isReady()) {
            return;
        }
        ((AppLovinNativeAd) loadedAd).trackImpression(new NativeAdEventListener(this));
        // Impression tracking starts at registration, and onImpression waits for the postback to
        // succeed. The click listener replaces any listener already set on the view.
        view.setOnClickListener(new NativeViewClickListener(this));
    }

    @Override
    public final boolean isReady() {
        return super.isReady();
    }

    public final void renderCarousel(InlineCarouselCardMediaView carousel) {
        // Starts a carousel for the stored, ready native ad. The ad, a fresh CardState, the SDK
        // and a main-thread handler are all set before setUpView and start. Carousel clicks go
        // through NativeCarouselClickListener; unlike registerView, this method sends no
        // impression postback.
        if (loadedAd instanceof AppLovinNativeAd) {
            if (super.isReady()) {
                carousel.setAd((AppLovinNativeAd) loadedAd);
                carousel.setCardState(new CardState());
                carousel.setSdk(AppLovinSdkHolder.getSdk());
                carousel.setUiHandler(new Handler(Looper.getMainLooper()));
                carousel.setUpView();
                carousel.setClickListener(new NativeCarouselClickListener(this));
                carousel.start();
            }
        }
    }
}
