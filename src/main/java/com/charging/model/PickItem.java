package com.charging.model;

import com.jalnotia.ads.NativeAd;

/**
 * One row of the picks lists: an offer, an app, or a native ad (batNativeAd, or fbAd for rows of
 * viewType 3).
 */
public class PickItem {
    public String packageName;
    public String title;
    public String iconUrl;
    public String iconPath;
    public String summary;
    public String coverUrl;
    public String clickUrl;
    public String extra2;
    public String extra3;
    public int viewType;
    public int typeId;
    public NativeAd batNativeAd;
    public com.facebook.ads.NativeAdBase fbAd;
}
