/*
 * Holds the app key that VideoAdsManager.init passes on to the video SDK.
 */
package com.jalnotia.ads;

public class VideoAdConfig {
	private final String appKey;

	public VideoAdConfig(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}
