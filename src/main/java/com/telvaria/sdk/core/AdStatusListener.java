package com.telvaria.sdk.core;

import com.batmobi.AdError;

/**
 * What AdController reports back to the ad: ready to play, failed, or the reward reached.
 */
public interface AdStatusListener {
    void onAdReady();

    void onAdError(AdError error);

    void onReward(String rewardName, String rewardAmount, String rewardExtra);
}
