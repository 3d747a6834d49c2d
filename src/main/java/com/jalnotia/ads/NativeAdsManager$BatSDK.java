package com.jalnotia.ads;

import com.batmobi.BatAdBuild;
import com.batmobi.BatAdType;
import com.batmobi.BatmobiLib;

class NativeAdsManager$BatSDK implements IThirdPartySDK {
	private NativeAdsManager manager;

	NativeAdsManager$BatSDK(NativeAdsManager manager) {
		this.manager = manager;
	}

	@Override
	public String sdkName() {
		return NativeAd.AD_SOURCE_BAT;
	}

	@Override
	public void load(String placementId) {
		// Uses the manager's own placement id, not the argument. It asks for adsNum ads with the
		// manager's creatives.
		BatmobiLib.load(new BatAdBuild.Builder(this.manager.context, this.manager.placementId,
				BatAdType.NATIVE.getType(), new NativeAdsManager$BatLoadListener(this.manager)).setAdsNum(this.manager.adsNum)
				.setCreatives(this.manager.creatives).build());
	}
}
