package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.AdError;
import com.batmobi.IAdListener;

/**
 * Callbacks of a bat load that NativeAd makes itself.
 */
class NativeAd$BatLoadListener implements IAdListener {
	private NativeAd nativeAd;

	NativeAd$BatLoadListener(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public void onAdLoadFinish(Object ad) {
		StatsHelper.logStats("NativeAd", "load bat success");
		this.nativeAd.onSDKSuccess(ad);
	}

	@Override
	public void onAdError(AdError error) {
		StatsHelper.logStats("NativeAd", "load bat error:" + error);
		this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("bat errorMsg:").append(error).toString());
	}

	@Override
	public void onAdClicked() {
		StatsHelper.uploadBmClick(this.nativeAd.context, this.nativeAd.placementId);
		if (this.nativeAd.adListener != null) {
			this.nativeAd.adListener.onAdClicked(this.nativeAd);
		}
	}

	@Override
	public void onAdShowed() {
		StatsHelper.uploadBmImpression(this.nativeAd.context, this.nativeAd.placementId);
		if (this.nativeAd.adListener != null) {
			this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
		}
	}

	@Override
	public void onAdClosed() {
	}
}
