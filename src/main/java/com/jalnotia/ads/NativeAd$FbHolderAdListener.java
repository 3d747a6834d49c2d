package com.jalnotia.ads;

import com.jalnotia.mediation.NativeAdHolder;
import com.jalnotia.net.StatsHelper;
import com.facebook.ads.BaseAdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdRef;

/**
 * Callbacks for an fb ad handed over by NativeAdsManager. Only impressions are acted on: they are
 * logged under the holder's placement id and forwarded to the ad's listener.
 */
class NativeAd$FbHolderAdListener implements NativeAdListener {
	private NativeAd nativeAd;
	private NativeAdHolder nativeAdHolder;

	NativeAd$FbHolderAdListener(NativeAd nativeAd, NativeAdHolder nativeAdHolder) {
		this.nativeAd = nativeAd;
		this.nativeAdHolder = nativeAdHolder;
	}

	@Override
	public void onAdClicked(NativeAdRef paramA) {
	}

	@Override
	public void onAdLoaded(NativeAdRef paramA) {
	}

	@Override
	public void onError(NativeAdRef paramA, BaseAdError paramH) {
	}

	@Override
	public void onLoggingImpression(NativeAdRef paramA) {
		StatsHelper.uploadFbImpression(this.nativeAd.context, this.nativeAdHolder.getPlacementId(), this.nativeAd.fbAd);
        if (this.nativeAd.adListener != null) {
            this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
        }
	}
}
