/*
 * Callbacks an interstitial gives its app: the load outcome, display, dismissal and clicks.
 */
package com.jalnotia.ads;

public interface InterstitialAdListener {
	void onAdLoaded(Ad ad);

	void onError(Ad ad, String errorMsg);

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);

	void onAdClicked(Ad ad);
}
