package com.jalnotia.mediation;

import com.facebook.ads.ad;

/**
 * Holds an ad and its placement id. There are no setters, so both stay as constructed.
 */
public final class NativeAdHolder {

	private ad ad;
	private String placementId;

	public NativeAdHolder(ad ad, String placementId) {
		this.ad = ad;
		this.placementId = placementId;
	}

	public final ad getAd() {
		return ad;
	}

	public final String getPlacementId() {
		return placementId;
	}

}
