// Stand-in for the Batmobi ad SDK (not the real SDK): one load request.
package com.batmobi;

import android.content.Context;

public class BatAdBuild {
    final Context context;
    final String placementId;
    final int adType;
    final IAdListener listener;
    final int adsNum;

    BatAdBuild(Builder builder) {
        context = builder.context;
        placementId = builder.placementId;
        adType = builder.adType;
        listener = builder.listener;
        adsNum = builder.adsNum;
    }

    public static class Builder {
        private final Context context;
        private final String placementId;
        private final int adType;
        private final IAdListener listener;
        private int adsNum = 1;

        public Builder(Context context, String placementId, int adType, IAdListener listener) {
            this.context = context;
            this.placementId = placementId;
            this.adType = adType;
            this.listener = listener;
        }

        public Builder setAdsNum(int adsNum) {
            this.adsNum = adsNum;
            return this;
        }

        /**
         * This stub ignores the sizes, so the creatives an Ad lists come only from
         * BatAdConfig.setCreatives, while the Batmobi builder sends them with the request.
         */
        public Builder setCreatives(String... creatives) {
            return this;
        }

        public BatAdBuild build() { return new BatAdBuild(this); }
    }
}
