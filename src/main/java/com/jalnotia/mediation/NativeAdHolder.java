/*
 * Pairs a Facebook native ad with the placement id it was loaded for, so both travel together.
 */
package com.jalnotia.mediation;

import com.facebook.ads.NativeAdBase;

public final class NativeAdHolder {

	private NativeAdBase ad;
	private String placementId;

	public NativeAdHolder(NativeAdBase ad, String placementId) {
		this.ad = ad;
		this.placementId = placementId;
	}

	public final NativeAdBase getAd() {
		return ad;
	}

	public final String getPlacementId() {
		return placementId;
	}

}
