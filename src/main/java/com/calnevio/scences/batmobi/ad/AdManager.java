/*
 * Process-wide registry of loaded ads keyed by placement or ad id, built on a thread-safe
 * AdObjectCache. Callers put an ad after loading and check isAdValid before showing. They read it
 * with getAd or getAdType, and call removeAd to evict it and release it through the
 * network-specific destroy call. Every lookup first unwraps NativeAd wrappers to their inner ad
 * object.
 */
package com.calnevio.scences.batmobi.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalnotia.ads.NativeAd;
import com.calnevio.scences.core.module.ad.source.ManagedAd;
import com.calnevio.scences.core.module.ad.source.legacy.LegacyAd;
import com.calnevio.scences.batmobi.ad.admob.AdMobBannerAd;
import com.calnevio.scences.batmobi.ad.admob.AdMobNativeAd;
import com.calnevio.scences.batmobi.ad.admob.AdMobNativeExpressAd;
import com.calnevio.scences.batmobi.ad.creative.CreativeAd;
import com.calnevio.scences.batmobi.ad.creative.CreativeBannerAd;
import com.calnevio.scences.batmobi.ad.creative.CreativeNativeAd;
import com.calnevio.scences.batmobi.ad.facebook.FacebookBannerAd;
import com.calnevio.scences.batmobi.ad.facebook.FacebookNativeAd;
import com.calnevio.scences.batmobi.ad.facebook.FacebookNativeBannerAd;
import com.calnevio.scences.batmobi.batmobi.BatMobi;
import com.batmobi.BatNativeAd;
import com.pelrarel.statistic.ClickType;
import com.pelrarel.statistic.StatisticManager;
import com.facebook.ads.DestroyableAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.mobileads.MoPubView;

/**
 * Management of ads
 */
public class AdManager {

    /**
     * Holds the raw objects as given, wrappers included; unwrapping happens at each read.
     */
    private AdObjectCache adCache = new AdObjectCache();

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile AdManager instance;

    /**
     * load must run before getAdId, since the id is read from the loader after loading starts.
     */
    public static String resolveAdId(Context context, NativeAdLoader builder) {
        builder.load(context);
        return builder.getAdId();
    }

    /**
     * Destroys the wrapper first, then the inner ad by the first matching type in this chain, so
     * the order decides which release path runs. ManagedAd is stopped and then destroyed, while
     * LegacyAd is only stopped. Objects matching no type are left as they are.
     */
    private static void destroyAd(Object adObject) {
        if (adObject == null)
            return;

        if (adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            adObject = nativeAd.getAdObject();
            nativeAd.destroy();
        }

        if (adObject instanceof ManagedAd) {
            ((ManagedAd) adObject).stop();
            ((ManagedAd) adObject).destroy();
        } else if (adObject instanceof BatNativeAd) {
            ((BatNativeAd) adObject).clean();
        } else if (adObject instanceof NativeAdBase) {
            ((NativeAdBase) adObject).unregisterView();
            ((NativeAdBase) adObject).destroy();
        } else if (adObject instanceof DestroyableAd) {
            ((DestroyableAd) adObject).destroy();
        } else if (adObject instanceof MoPubView) {
            ((MoPubView) adObject).destroy();
        } else if (adObject instanceof LegacyAd) {
            ((LegacyAd) adObject).stop();
        } else if (adObject instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adObject).destroy();
        }
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Create NativeAdLoader.
     */
    public static NativeAdLoader newRequest() {
        return new NativeAdLoader();
    }

    /**
     * Remove corresponding identification Ad object.
     *
     * @param placementId Placement Id
     */
    public final void removeAd(String placementId) {
        // Eviction and destruction go together; an unknown id removes nothing, and destroyAd
        // returns at once on the null result.
        if (!TextUtils.isEmpty(placementId)) {
            Object adObject = adCache.remove(placementId);
            destroyAd(adObject);
        }
    }

    /**
     * To cache the ad objects and ad ID identification.
     *
     * @param adId     ID to identify the ad for cache
     * @param adObject Ad loaded after successful.
     */
    public final void putAd(@NonNull String adId, @NonNull Object adObject) {
        // An existing entry under the same id is replaced, and the replaced object is not
        // destroyed here.
        if (TextUtils.isEmpty(adId) || adObject == null)
            return;

        adCache.put(adId, adObject);
    }

    /**
     * Confirm the ad is valid.
     *
     * @param placementId Placement Id
     * @return true: Ad is valid.
     */
    public final boolean isAdValid(String placementId,String adPrefix) {
        // Empty id, absent entry, null object or null inner ad all count as invalid.
        if (TextUtils.isEmpty(placementId))
            return false;
        if (!adCache.contains(placementId))
            return false;

        Object adObject = adCache.get(placementId);
        if (adObject == null)
            return false;

        if (adObject instanceof NativeAd)
            adObject = ((NativeAd) adObject).getAdObject();

        if (adObject == null)
            return false;
        // A ManagedAd that is no longer ready is evicted and destroyed here, so a later getAd
        // returns null. For the three known scene prefixes, a CLICK event naming that scene is
        // also uploaded.
        if (adObject instanceof ManagedAd) {
            if (!((ManagedAd) adObject).isReady()) {
                adCache.remove(placementId);
                destroyAd(adObject);
                if (adPrefix.equals("app_exit_scene_ad")) {
                    StatisticManager.getInstance();
                    StatisticManager.uploadEvent(BatMobi.getApplication(), ClickType.CLICK, "AppExitADValid");
                } else if (adPrefix.equals("unlock_scene_ad")) {
                    StatisticManager.getInstance();
                    StatisticManager.uploadEvent(BatMobi.getApplication(), ClickType.CLICK, "UnlockADValid");
                } else if (adPrefix.equals("wifi_scene_ad")) {
                    StatisticManager.getInstance();
                    StatisticManager.uploadEvent(BatMobi.getApplication(), ClickType.CLICK, "WifiADValid");
                }

                return false;
            }
            return true;
        }

        // Ads other than ManagedAd are treated as valid for as long as they stay cached.
        return true;
    }

    /**
     * Get  Ad object.
     */
    public final Object getAd(@NonNull String adId) {
        // Returns the stored object as is, possibly a NativeAd wrapper; null for an empty or
        // unknown id.
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        return adCache.get(adId);
    }

    /**
     * Get the type of the object Ad loaded.
     *
     * @param placementId Placement Id
     */
    public final int getAdType(@NonNull String placementId) {
        // Returns 0 for an empty id, nothing cached, a null inner ad, or an unmatched type.
        if (TextUtils.isEmpty(placementId))
            return 0;

        Object adObject = adCache.get(placementId);
        if (adObject == null)
            return 0;

        if (adObject instanceof NativeAd)
            adObject = ((NativeAd) adObject).getAdObject();

        if (adObject == null)
            return 0;

        // Codes group by network: 1x Facebook, 2x AdMob, 3x Creative, 42 BatNativeAd. Checks run
        // in order and the first match wins.
        if (adObject instanceof AdMobBannerAd) {
            return 20;
        } else if (adObject instanceof AdMobNativeAd) {
            return 21;
        } else if (adObject instanceof AdMobNativeExpressAd) {
            return 22;
        } else if (adObject instanceof FacebookBannerAd) {
            return 10;
        } else if (adObject instanceof FacebookNativeAd) {
            return 11;
        } else if (adObject instanceof FacebookNativeBannerAd) {
            return 12;
        } else if (adObject instanceof NativeAdBase) {
            // Any NativeAdBase not matched above gets 12, the same code as FacebookNativeBannerAd.
            return 12;
        } else if (adObject instanceof CreativeAd) {
            return 30;
        } else if (adObject instanceof CreativeBannerAd) {
            return 31;
        } else if (adObject instanceof CreativeNativeAd) {
            return 32;
        } else if (adObject instanceof BatNativeAd) {
            return 42;
        }
        return 0;
    }
}
