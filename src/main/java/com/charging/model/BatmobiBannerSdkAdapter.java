/*
 * Adapts Batmobi's medium-rectangle banner to the NativeAd source contract: load sends one Batmobi
 * request, and its listener turns each Batmobi callback into the matching NativeAd call. A
 * finished load passes the banner's view to onSDKSuccess. An error, or a result of another type,
 * goes to onSDKFailed with a message prefixed by the source name. Shows and clicks are forwarded
 * as impressions and clicks, and closing is ignored.
 */
package com.charging.model;

import android.content.Context;

import com.batmobi.AdError;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatRectangleBanner;
import com.batmobi.BatmobiLib;
import com.batmobi.IAdListener;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;

/**
 * A source of a NativeAd's waterfall, named "bat_banner" in the config: a Batmobi 300x250 banner.
 * The ad object handed to the NativeAd is the banner's view, which callers add as it is.
 */
public class BatmobiBannerSdkAdapter implements IThirdPartySDK {
    private final Context context;
    private final NativeAd nativeAd;

    public BatmobiBannerSdkAdapter(Context context, NativeAd nativeAd) {
        // The application context is kept, so the adapter never holds on to the Activity or
        // service it was built from.
        this.context = context.getApplicationContext();
        this.nativeAd = nativeAd;
    }

    @Override
    public String sdkName() {
        return "bat_banner";
    }

    @Override
    public void load(String placementId) {
        BatmobiLib.load(new BatAdBuild.Builder(context, placementId, BatAdType.Banner.MEDIUM_300X250.getType(),
                new IAdListener() {
                    @Override
                    public void onAdLoadFinish(Object ad) {
                        // A finished load that is not a BatRectangleBanner counts as a failure, so
                        // NativeAd only ever receives a view.
                        if (ad instanceof BatRectangleBanner) {
                            nativeAd.onSDKSuccess(((BatRectangleBanner) ad).getView());
                        } else {
                            nativeAd.onSDKFailed("bat_banner errorMsg: no banner");
                        }
                    }

                    @Override
                    public void onAdError(AdError error) {
                        nativeAd.onSDKFailed("bat_banner errorMsg:" + error);
                    }

                    @Override
                    public void onAdShowed() {
                        nativeAd.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        nativeAd.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                    }
                }).build());
    }
}
