package com.jalnotia.ads;

import com.facebook.ads.au;
import com.facebook.ads.ax;
import com.facebook.ads.h;

class NativeAdsManager$FbLoadListener implements ax {
    private String placement;
    private long startTime;
    private au fbManager;
    private NativeAdsManager manager;

    NativeAdsManager$FbLoadListener(NativeAdsManager manager, String placement, long startTime, au fbManager) {
        this.manager = manager;
        this.placement = placement;
        this.startTime = startTime;
        this.fbManager = fbManager;
    }

    @Override
    public void onAdsLoaded() {
        // Stored before onSDKSuccess so nextNativeAd can report them with every fb item it hands
        // out.
        this.manager.fbPlacement = this.placement;
        this.manager.fbLoadTime = System.currentTimeMillis() - this.startTime;
        this.manager.onSDKSuccess(this.fbManager);
    }

    @Override
    public void onAdError(h h) {
        this.manager.onSDKFailed(this.manager.errorMessage.append("fb errorMsg:").append(h.a()).append("-").append(h.b()).toString());
    }
}
