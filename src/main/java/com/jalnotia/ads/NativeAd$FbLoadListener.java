package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;

/**
 * Callbacks for an fb ad that NativeAd loads itself. startTime gives the load duration sent with
 * the loaded stat.
 */
class NativeAd$FbLoadListener implements i {
	private NativeAd nativeAd;
	private long startTime;
	private String placement;

	NativeAd$FbLoadListener(NativeAd nativeAd, long startTime, String placement) {
		this.nativeAd = nativeAd;
		this.startTime = startTime;
		this.placement = placement;
	}

	@Override
	public void onAdClicked(a_2 paramA) {
        StatsHelper.uploadFbClick(this.nativeAd.context, this.placement, this.nativeAd.fbAd);
        if (this.nativeAd.adListener != null) {
            this.nativeAd.adListener.onAdClicked(this.nativeAd);
        }
	}

	@Override
	public void onAdLoaded(a_2 paramA) {
		StatsHelper.logStats("NativeAd", "load fb success");
        StatsHelper.uploadFbLoaded(nativeAd.context, this.placement, this.nativeAd.fbAd, System.currentTimeMillis() - this.startTime);
        // Passes the fbAd field, which NativeAd$FbSDK set before loading, not the callback
        // argument.
        this.nativeAd.onSDKSuccess(this.nativeAd.fbAd);
	}

	@Override
	public void onError(a_2 paramA, h h) {
		StatsHelper.logStats("NativeAd", "load fb error:" + h.a() + "  " + h.b());
        // The fb code and text are appended to the shared errorMessage before falling back, so
        // later errors still include them.
        this.nativeAd.onSDKFailed(this.nativeAd.errorMessage.append("fb errorMsg:").append(h.a()).append("-").append(h.b()).toString());
	}

	@Override
	public void onLoggingImpression(a_2 arg0) {
		StatsHelper.uploadFbImpression(this.nativeAd.context, this.placement, this.nativeAd.fbAd);
        if (this.nativeAd.adListener != null) {
            this.nativeAd.adListener.onLoggingImpression(this.nativeAd);
        }
	}
}
