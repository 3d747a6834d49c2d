package com.jalnotia.ads;

/**
 * The text given to onAdError holds every failure message gathered during the load.
 */
public interface NativeAdsManager$Listener
{
    void onAdsLoaded();

    void onAdError(String paramString);
}
