package com.telvaria.sdk;

import android.content.Context;

/**
 * One placement's video ad, from ZzVideoAdsManager.getInstance: load it, wait for onAdPlayable, then play it.
 */
public interface ZzVideoAd {
    void addListener(ZzVideoAdListener listener);

    void removeListener(ZzVideoAdListener listener);

    void setListener(ZzVideoAdListener listener);

    void clearListener();

    boolean isAdPlayable();

    void load();

    void playAd(Context context);

    void setSUD(String sud);
}
