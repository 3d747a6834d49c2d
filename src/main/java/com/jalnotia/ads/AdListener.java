package com.jalnotia.ads;

public interface AdListener {
	void onAdLoaded(Ad ad);

	/**
	 * errorMsg holds the reasons of every source that failed during the load.
	 */
	void onError(Ad ad, String errorMsg);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
