package com.jalnotia.ads;

import com.jalnotia.mediation.NativeAdHolder;
import com.jalnotia.net.StatsHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Clicks on an fb ad handed over by NativeAdsManager: logged under the holder's placement id and
 * forwarded to the ad's listener. NativeAd$FbHolderAdListener takes the impressions.
 */
class NativeAd$FbHolderCallback implements AdListener {
	private NativeAd nativeAd;
	private NativeAdHolder nativeAdHolder;

	NativeAd$FbHolderCallback(NativeAd nativeAd, NativeAdHolder nativeAdHolder) {
		this.nativeAd = nativeAd;
		this.nativeAdHolder = nativeAdHolder;
	}

	@Override
	public void onAdClicked(Ad ad) {
		StatsHelper.uploadFbClick(this.nativeAd.context, this.nativeAdHolder.getPlacementId(), this.nativeAd.fbAd);
		if (this.nativeAd.adListener != null) {
			this.nativeAd.adListener.onAdClicked(this.nativeAd);
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onError(Ad ad, AdError error) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
