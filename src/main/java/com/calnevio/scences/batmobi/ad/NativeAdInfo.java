package com.calnevio.scences.batmobi.ad;

import android.support.annotation.Nullable;

/**
 * Asset accessors for a loaded native ad. The nullable getters may return null.
 */
public interface NativeAdInfo {
    @Nullable
    String getImageUrl();
    @Nullable
    String getIconUrl();
    float getStarRating2();
    @Nullable
    String getCallToAction2();
    @Nullable
    String getBody2();
    @Nullable
    String getHeadline2();
}
