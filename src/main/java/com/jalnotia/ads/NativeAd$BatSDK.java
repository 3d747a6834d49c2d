package com.jalnotia.ads;

import com.jalnotia.net.StatsHelper;
import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatmobiLib;

class NativeAd$BatSDK implements IThirdPartySDK {
	private NativeAd nativeAd;

	NativeAd$BatSDK(NativeAd nativeAds) {
		this.nativeAd = nativeAds;
	}

	@Override
	public String sdkName() {
		return NativeAd.AD_SOURCE_BAT;
	}

	@Override
	public void load(String placementId) {
		// Bat loads with the NativeAd's own placement id, not the argument. It asks for one ad
		// using the set creatives.
		BatAdBuild.Builder builder = new BatAdBuild.Builder(this.nativeAd.context, this.nativeAd.placementId, BatAdType.NATIVE.getType(), new NativeAd$BatLoadListener(this.nativeAd)).setAdsNum(1).setCreatives(this.nativeAd.creatives);
		StatsHelper.logStats("NativeAd", "load bat start...");
		BatmobiLib.load(builder.build());
	}
}
