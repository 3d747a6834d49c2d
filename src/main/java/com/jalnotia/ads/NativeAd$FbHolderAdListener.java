package com.jalnotia.ads;

import com.jalnotia.mediation.NativeAdHolder;
import com.jalnotia.net.StatsHelper;
import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;

/**
 * Callbacks for an fb ad handed over by NativeAdsManager. Only impressions are acted on: they are
 * logged under the holder's placement id and forwarded to the ad's listener.
 */
class NativeAd$FbHolderAdListener implements i {
	private NativeAd nativeAd;
	private NativeAdHolder nativeAdHolder;

	NativeAd$FbHolderAdListener(NativeAd nativeAd, NativeAdHolder nativeAdHolder) {
		this.nativeAd = nativeAd;
		this.nativeAdHolder = nativeAdHolder;
	}

	@Override
	public void onAdClicked(a_2 paramA) {
	}

	@Override
	public void onAdLoaded(a_2 paramA) {
	}

	@Override
	public void onError(a_2 paramA, h paramH) {
	}

	@Override
	public void onLoggingImpression(a_2 paramA) {
		StatsHelper.uploadFbImpression(this.nativeAd.context, this.nativeAdHolder.getPlacementId(), this.nativeAd.fbAd);
        if (this.nativeAd.adListener != null) {
            this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
        }
	}
}
