package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.AdError;
import com.batmobi.IAdListener;

/**
 * Callbacks of the bat load of a NativeAdsManager. Shows and clicks of its ads are only logged.
 */
class NativeAdsManager$BatLoadListener implements IAdListener {
	private NativeAdsManager manager;

	NativeAdsManager$BatLoadListener(NativeAdsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdLoadFinish(Object ads) {
		this.manager.onSDKSuccess(ads);
	}

	@Override
	public void onAdError(AdError error) {
		this.manager.onSDKFailed(this.manager.errorMessage.append("bat errorMsg:").append(error).toString());
	}

	@Override
	public void onAdClicked() {
		StatsHelper.uploadBmClick(this.manager.context, this.manager.placementId);
	}

	@Override
	public void onAdShowed() {
		StatsHelper.uploadBmImpression(this.manager.context, this.manager.placementId);
	}

	@Override
	public void onAdClosed() {
	}
}
