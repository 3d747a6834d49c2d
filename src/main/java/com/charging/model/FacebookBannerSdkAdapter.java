package com.charging.model;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;

/**
 * A source of a NativeAd's waterfall, named "fb_banner" in the config: a Facebook 300x250 banner.
 * The ad object handed to the NativeAd is the banner view itself, which callers add as it is.
 */
public class FacebookBannerSdkAdapter implements IThirdPartySDK {
    private final Context context;
    private final NativeAd nativeAd;

    public FacebookBannerSdkAdapter(Context context, NativeAd nativeAd) {
        this.context = context.getApplicationContext();
        this.nativeAd = nativeAd;
    }

    @Override
    public String sdkName() {
        return "fb_banner";
    }

    @Override
    public void load(String placementId) {
        final AdView banner = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAd.onSDKSuccess(banner);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                nativeAd.onSDKFailed("fb_banner errorMsg:" + error.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                nativeAd.onAdImpression();
            }

            @Override
            public void onAdClicked(Ad ad) {
                nativeAd.onAdClicked();
            }
        });
        banner.loadAd();
    }
}
