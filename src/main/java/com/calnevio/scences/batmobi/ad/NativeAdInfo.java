/*
 * Read-only view of a loaded native ad's display fields: texts, image and icon URLs, and star
 * rating.
 */
package com.calnevio.scences.batmobi.ad;

import android.support.annotation.Nullable;

public interface NativeAdInfo {
    @Nullable
    String getImageUrl();
    @Nullable
    String getIconUrl();
    float getStarRating();
    @Nullable
    String getCallToAction();
    @Nullable
    String getBody();
    @Nullable
    String getHeadline();
}
