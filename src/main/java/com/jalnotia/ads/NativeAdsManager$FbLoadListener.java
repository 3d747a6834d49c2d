package com.jalnotia.ads;

import com.facebook.ads.BaseAdError;

class NativeAdsManager$FbLoadListener implements com.facebook.ads.NativeAdsManager.Listener {
    private String placement;
    private long startTime;
    private com.facebook.ads.NativeAdsManager fbManager;
    private NativeAdsManager manager;

    NativeAdsManager$FbLoadListener(NativeAdsManager manager, String placement, long startTime, com.facebook.ads.NativeAdsManager fbManager) {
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
    public void onAdError(BaseAdError h) {
        this.manager.onSDKFailed(this.manager.errorMessage.append("fb errorMsg:").append(h.getErrorCode()).append("-").append(h.getErrorMessage()).toString());
    }
}
