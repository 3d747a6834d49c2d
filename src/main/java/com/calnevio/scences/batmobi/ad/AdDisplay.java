/*
 * Turns a loaded ad from one of several networks into Intent extras with one set of keys, so a
 * single display activity can render it. The keys are cover_url, icon_url, store_rating,
 * call2action, body and title. It also records show time and count in preferences for ads that
 * display themselves. NativeAd wrappers are unwrapped to their inner ad object before any type
 * check. Showable ads are never turned into extras.
 */
package com.calnevio.scences.batmobi.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnotia.ads.NativeAd;
import com.calnevio.scences.business.util.DebugLog;
import com.calnevio.scences.business.util.Prefs;
import com.batmobi.Ad;
import com.batmobi.BatNativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by AdShowBuilder and the ad scenes; the class holds no state.
 */
public final class AdDisplay {
    /**
     * 解析广告初始数据
     */
    static Intent buildIntentExtras(Object adObject, Intent intent) {
        // A null ad, or a wrapper whose inner object is null, yields null rather than an intent.
        if (adObject == null)
            return null;

        if (adObject instanceof NativeAd)
            adObject = ((NativeAd) adObject).getAdObject();

        if (adObject == null)
            return null;
        // Showable ads render themselves, so no extras are built and null is returned.
        if (adObject instanceof Showable)
            return null;

        // When the caller passes an intent, the extras are written into that same object, so the
        // caller can ignore the return value.
        if (intent == null) {
            intent = new Intent();
        }

        if (adObject instanceof NativeAdInfo) {
            NativeAdInfo nativeAdInfo = (NativeAdInfo) adObject;
            Bundle extras = new Bundle();
            extras.putString("cover_url", nativeAdInfo.getImageUrl());
            extras.putString("icon_url", nativeAdInfo.getIconUrl());
            extras.putFloat("store_rating", nativeAdInfo.getStarRating());
            extras.putString("call2action", nativeAdInfo.getCallToAction());
            extras.putString("body", nativeAdInfo.getBody());
            extras.putString("title", nativeAdInfo.getHeadline());
            intent.putExtras(extras);
            return intent;
        } else if (adObject instanceof NativeAdBase) {
            NativeAdBase facebookNativeAd = (NativeAdBase) adObject;
            Bundle extras = new Bundle();
            if (facebookNativeAd.getAdCoverImage() != null) {
                extras.putString("cover_url", facebookNativeAd.getAdCoverImage().getUrl());
            }
            if (facebookNativeAd.getAdIcon() != null) {
                extras.putString("icon_url", facebookNativeAd.getAdIcon().getUrl());
            }
            if (facebookNativeAd.getAdStarRating() != null) {
                // The rating is narrowed from the double returned by getValue to float, to match
                // the key type used by the other branches.
                extras.putFloat("store_rating",
                        (float) facebookNativeAd.getAdStarRating().getValue());
            }
            extras.putString("call2action", facebookNativeAd.getAdCallToAction());
            extras.putString("body", facebookNativeAd.getAdBody());
            extras.putString("title", facebookNativeAd.getAdTitle());
            intent.putExtras(extras);
            return intent;
        } else if (adObject instanceof BatNativeAd) {
            List<Ad> mAds = ((BatNativeAd) adObject).getAds();
            // Only the first Ad in the list is used; an empty list or a null first entry returns
            // null.
            if (mAds != null && mAds.size() > 0 && mAds.get(0) != null) {
                Ad ad = mAds.get(0);
                Bundle extras = new Bundle();
                List<String> images = ad.getCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
                String urlImage = "";
                // The 1200x627 creative is preferred, the size the SDK is configured to request,
                // and its first URL is the cover.
                if (images != null && images.size() > 0) {
                    urlImage = images.get(0);
                } else {
                    // Fallback to any creative size: each entry with a non-empty list overwrites
                    // urlImage, so the last such entry visited wins. For example, entries a=[x],
                    // b=[], c=[y] visited in that order give y. With no creatives, cover_url stays
                    // "".
                    Map<String, List<String>> creative = ad.getCreatives();
                    if (creative != null && creative.size() > 0) {
                        for (Map.Entry<String, List<String>> entry : creative.entrySet()) {

                            urlImage = entry.getValue().size() > 0 ? entry.getValue().get(0) : urlImage;
                        }
                    }
                }
                extras.putString("cover_url", urlImage);
                extras.putString("icon_url", ad.getIcon());
                extras.putFloat("store_rating",
                        ad.getStoreRating());
                extras.putString("call2action", ad.getAdCallToAction());
                extras.putString("body", ad.getDescription());
                extras.putString("title", ad.getName());
                intent.putExtras(extras);
                return intent;
            } else {
                return null;
            }
        } else {
            // Unknown ad types get the intent back unchanged, or a fresh empty one when none was
            // passed.
            return intent;
        }
    }

    /**
     * Only Showable ads are recorded, after unwrapping. It stores the current time under
     * adPrefix_time and increments adPrefix_show_times. For example, with prefix unlock_scene_ad
     * and a stored count of 2, unlock_scene_ad_show_times becomes 3.
     */
    public static void recordShow(Object adObject, Context context, String adPrefix){
        if (adObject == null)
            return;
        if (adObject instanceof NativeAd)
            adObject = ((NativeAd) adObject).getAdObject();
        if (adObject instanceof Showable){
            DebugLog.verbose("-----显示++"+adPrefix);
        }else {
            return;
        }
        long curTime = System.currentTimeMillis();
        Prefs.writePref(context, adPrefix + "_time", curTime);
        int times = (int)Prefs.getPref(context, adPrefix + "_show_times", 0);
        times++;
        Prefs.writePref(context, adPrefix + "_show_times", times);
    }

    /**
     * Intent subclass that AdShowBuilder uses to target the display activity.
     */
    public static final class AdIntent extends Intent {

        public AdIntent(Context packageContext, Class<?> cls) {
            super(packageContext, cls);
        }

    }
}
