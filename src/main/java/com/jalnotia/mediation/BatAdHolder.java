package com.jalnotia.mediation;

import com.batmobi.Ad;
import com.batmobi.BatNativeAd;

/**
 * One bat ad of a loaded BatNativeAd, for wrapping in a NativeAd.
 */
public final class BatAdHolder {

	private final BatNativeAd batNativeAd;
	private final Ad batAd;

	public BatAdHolder(BatNativeAd batNativeAd, Ad batAd) {
		this.batNativeAd = batNativeAd;
		this.batAd = batAd;
	}

	public BatNativeAd getBatNativeAd() {
		return batNativeAd;
	}

	public Ad getBatAd() {
		return batAd;
	}
}
