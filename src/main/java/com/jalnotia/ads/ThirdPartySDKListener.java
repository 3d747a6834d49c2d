package com.jalnotia.ads;

/**
 * How a source (IThirdPartySDK) reports back to the ad that asked it to load.
 */
public interface ThirdPartySDKListener {
	void onSDKSuccess(Object sdkAd);

	void onSDKFailed(String errorMessage);

	void onAdImpression();

	void onAdClicked();
}
