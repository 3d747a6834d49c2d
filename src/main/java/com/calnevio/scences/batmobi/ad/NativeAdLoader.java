/*
 * Builds and starts one mediated native ad request. The caller sets a placement, a listener, an
 * optional timestamp and scene id, and registers mediation adapters, then calls load(). load()
 * derives an ad id, creates a NativeAd for the placement, packs every registered adapter into its
 * third-party SDK list and routes all events through an AdLoadForwarder. The forwarder writes back
 * into this loader's status and into the AdManager entry keyed by adId, so these fields are state
 * shared by both classes. Setters return this for chaining, and load() reads the settings at the
 * time it is called.
 */
package com.calnevio.scences.batmobi.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.NativeAd;
import com.calnevio.scences.lib.ads.mediation.adapter.MediationAdapter;
import com.calnevio.scences.lib.ads.mediation.adapter.ThirdPartySdkBuilder;
import com.calnevio.scences.batmobi.ad.admob.AdMobBannerAd;
import com.calnevio.scences.batmobi.ad.admob.AdMobInterstitialAd;
import com.calnevio.scences.batmobi.ad.admob.AdMobNativeAd;
import com.calnevio.scences.batmobi.ad.admob.AdMobNativeExpressAd;
import com.calnevio.scences.batmobi.ad.applovin.AppLovinBannerAd;
import com.calnevio.scences.batmobi.ad.applovin.InterstitialAdImpl;
import com.calnevio.scences.batmobi.ad.applovin.NativeAdImpl;
import com.calnevio.scences.batmobi.ad.bat.BatBannerAd;
import com.calnevio.scences.batmobi.ad.bat.BatNativeAd;
import com.calnevio.scences.batmobi.ad.creative.CreativeBannerAd;
import com.calnevio.scences.batmobi.ad.creative.CreativeInterstitialAd;
import com.calnevio.scences.batmobi.ad.creative.CreativeNativeAd;
import com.calnevio.scences.batmobi.ad.facebook.FacebookBannerAd;
import com.calnevio.scences.batmobi.ad.facebook.FacebookNativeAd;
import com.calnevio.scences.batmobi.ad.facebook.FacebookNativeBannerAd;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.batmobi.Ad;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class NativeAdLoader {
    private String placement;
    /**
     * Receives the events passed on by AdLoadForwarder; may be null, in which case the forwarder
     * only updates status.
     */
    AdListener listener;
    /**
     * Taken from BatMobi.isTestMode() by the public constructor and passed to the AdMob adapters
     * that accept it.
     */
    private boolean testMode;
    private boolean batSource = false;
    String adId; // 最近的 广告 id
    /**
     * -1 means unset: load() then uses the current time in milliseconds as the id's number part.
     */
    private int timestamp = -1;
    /**
     * Empty means no suffix is appended to the ad id.
     */
    private String extraSuffix = "";
    /**
     * Adapters keyed by their sdkName(); registering a second adapter with the same name replaces
     * the first.
     */
    Map sdks = new HashMap(10);
    int status = 0; // 0:before call load, 1:call load, 2: on loaded, 3: impression, 4: click, 5: closed

    public NativeAdLoader() {
        this(BatMobi.isTestMode());
    }

    private NativeAdLoader(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Fixes the number part of the ad id, so repeated loads with the same placement, timestamp and
     * scene id produce the same id.
     */
    public final NativeAdLoader setTimestamp(int timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Ends every ad id with this scene id ("home_1500_6"), by which the ad view knows the exit
     * scene's ads.
     */
    public final NativeAdLoader setSceneId(int sceneId) {
        this.extraSuffix = String.valueOf(sceneId);
        return this;
    }

    /**
     * Registers the default set of adapters, using 300 as the width for the Facebook banner, AdMob
     * banner and AdMob native express ads. The Creative interstitial is added only when the
     * context is an Activity, since its constructor takes one.
     */
    public final NativeAdLoader registerSdks(Context context) {
        BatNativeAd nativeAd = new BatNativeAd(context);
        sdks.put(nativeAd.sdkName(), nativeAd);
        BatBannerAd bannerAd = new BatBannerAd(context);
        sdks.put(bannerAd.sdkName(), bannerAd);
        addFacebookBannerSdk(context, 300);
        FacebookNativeAd facebookNativeAd = new FacebookNativeAd(context);
        sdks.put(facebookNativeAd.sdkName(), facebookNativeAd);
        addFacebookNativeSdk(context);
        addAdmobBannerSdk(context, 300);
        AdMobInterstitialAd admobInterstitialAd = new AdMobInterstitialAd(context, testMode);
        sdks.put(admobInterstitialAd.sdkName(), admobInterstitialAd);
        addAdmobNativeExpressSdk(context, 300);
        addAdmobNativeSdk(context);
        addCreativeSdk(context);
        if (context instanceof Activity) {
            CreativeInterstitialAd creativeInterstitialAd = new CreativeInterstitialAd((Activity) context);
            sdks.put(creativeInterstitialAd.sdkName(), creativeInterstitialAd);
        }
        addCreativeBannerSdk(context);
        addApplovinSdk(context);
        addApplovinNativeSdk(context);
        InterstitialAdImpl interstitialAd = new InterstitialAdImpl(context);
        sdks.put(interstitialAd.sdkName(), interstitialAd);
        return this;
    }

    public final NativeAdLoader addFacebookBannerSdk(Context context, int width) {
        FacebookBannerAd facebookBannerAd = new FacebookBannerAd(context, width);
        sdks.put(facebookBannerAd.sdkName(), facebookBannerAd);
        return this;
    }

    public final NativeAdLoader setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public final NativeAdLoader setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public final String getAdId() {
        return adId;
    }

    public final int getStatus() {
        return status;
    }

    public final NativeAdLoader addFacebookNativeSdk(Context context) {
        FacebookNativeBannerAd facebookNativeBannerAd = new FacebookNativeBannerAd(context);
        sdks.put(facebookNativeBannerAd.sdkName(), facebookNativeBannerAd);
        return this;
    }

    public final NativeAdLoader addAdmobBannerSdk(Context context, int width) {
        AdMobBannerAd bannerAd = new AdMobBannerAd(context, width, testMode);
        sdks.put(bannerAd.sdkName(), bannerAd);
        return this;
    }

    public final NativeAdLoader addAdmobNativeSdk(Context context) {
        AdMobNativeAd nativeAd = new AdMobNativeAd(context);
        sdks.put(nativeAd.sdkName(), nativeAd);
        return this;
    }

    public final NativeAdLoader addAdmobNativeExpressSdk(Context context, int width) {
        AdMobNativeExpressAd nativeExpressAd = new AdMobNativeExpressAd(context, width, testMode);
        sdks.put(nativeExpressAd.sdkName(), nativeExpressAd);
        return this;
    }

    public final NativeAdLoader addCreativeSdk(Context context) {
        CreativeNativeAd nativeAd = new CreativeNativeAd(context);
        sdks.put(nativeAd.sdkName(), nativeAd);
        return this;
    }

    public final NativeAdLoader addCreativeBannerSdk(Context context) {
        CreativeBannerAd bannerAd = new CreativeBannerAd(context);
        sdks.put(bannerAd.sdkName(), bannerAd);
        return this;
    }

    public final NativeAdLoader addApplovinSdk(Context context) {
        AppLovinBannerAd bannerAd = new AppLovinBannerAd(context);
        sdks.put(bannerAd.sdkName(), bannerAd);
        return this;
    }

    public final NativeAdLoader addApplovinNativeSdk(Context context) {
        NativeAdImpl nativeAd = new NativeAdImpl(context);
        sdks.put(nativeAd.sdkName(), nativeAd);
        return this;
    }

    /**
     * Does nothing, and leaves status unchanged, when no placement is set. Otherwise it marks
     * status 1 and records the new ad id before any request starts, so forwarder callbacks from
     * this request find the id already set.
     */
    public final void load(@NonNull Context context) {
        String placement = this.placement;
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        this.status = 1;
        this.placement = placement;
        // Example: placement "home", timestamp 1500 and scene id 6 give "home_1500" here and
        // "home_1500_6" after the suffix step; with no timestamp, the current milliseconds take
        // 1500's place.
        long ts = this.timestamp != -1 ? this.timestamp : System.currentTimeMillis();
        String adId = String.format("%s_%d", this.placement, ts);

        if (!TextUtils.isEmpty(this.extraSuffix)) {
            adId = adId + "_" + this.extraSuffix;
        }

        this.adId = adId;

        NativeAd nativeAd = new NativeAd(context, this.placement);
        if (this.batSource) {
            nativeAd.setAdSource("bat_sdk");
        }
        AdLoadForwarder forwarder = new AdLoadForwarder(this);
        // With no adapters registered, the NativeAd gets no third-party SDK list.
        if (sdks.size() > 0) {
            Collection values = sdks.values();
            // Adapters go into the array in the HashMap's iteration order, which is not the order
            // they were registered in.
            ThirdPartySdkBuilder builder = new ThirdPartySdkBuilder()
                    .withSdks((MediationAdapter[]) values.toArray(new MediationAdapter[values.size()]), nativeAd, forwarder, nativeAd);
            nativeAd.setThirdPartySDKs(builder.build());
        }
        // The listener is set before loadAd() so callbacks from the load find it in place.
        nativeAd.setAdListener(forwarder);
        nativeAd.setCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
        nativeAd.loadAd();

    }
}
