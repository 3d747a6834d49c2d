package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.facebook.ads.BaseAdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdRef;

/**
 * Callbacks for an fb ad that NativeAd loads itself. startTime gives the load duration sent with
 * the loaded stat.
 */
class NativeAd$FbLoadListener implements NativeAdListener {
	private NativeAd nativeAd;
	private long startTime;
	private String placement;

	NativeAd$FbLoadListener(NativeAd nativeAd, long startTime, String placement) {
		this.nativeAd = nativeAd;
		this.startTime = startTime;
		this.placement = placement;
	}

	@Override
	public void onAdClicked(NativeAdRef paramA) {
        StatsHelper.uploadFbClick(this.nativeAd.context, this.placement, this.nativeAd.fbAd);
        if (this.nativeAd.adListener != null) {
            this.nativeAd.adListener.onAdClicked(this.nativeAd);
        }
	}

	@Override
	public void onAdLoaded(NativeAdRef paramA) {
		StatsHelper.logStats("NativeAd", "load fb success");
        StatsHelper.uploadFbLoaded(nativeAd.context, this.placement, this.nativeAd.fbAd, System.currentTimeMillis() - this.startTime);
        // Passes the fbAd field, which NativeAd$FbSDK set before loading, not the callback
        // argument.
        this.nativeAd.onSDKSuccess(this.nativeAd.fbAd);
	}

	@Override
	public void onError(NativeAdRef paramA, BaseAdError h) {
		StatsHelper.logStats("NativeAd", "load fb error:" + h.getErrorCode() + "  " + h.getErrorMessage());
        // The fb code and text are appended to the shared errorMessage before falling back, so
        // later errors still include them.
        this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("fb errorMsg:").append(h.getErrorCode()).append("-").append(h.getErrorMessage()).toString());
	}

	@Override
	public void onLoggingImpression(NativeAdRef arg0) {
		StatsHelper.uploadFbImpression(this.nativeAd.context, this.placement, this.nativeAd.fbAd);
        if (this.nativeAd.adListener != null) {
            this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
        }
	}
}
