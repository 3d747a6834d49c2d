/*
 * Callbacks from a video ad: load error, playable, reward, playback start, and end with an
 * AdResult.
 */
package com.telvaria.sdk;

import com.batmobi.AdError;

public interface ZzVideoAdListener {
    void onAdError(AdError error);

    void onAdPlayable();

    void onReward(String rewardName, String rewardAmount, String rewardExtra);

    void onAdEnd(AdResult result);

    void onAdStart();
}
