package com.jalnotia.ads;

import android.content.Context;

/**
 * Start-up of the video ads, handed on to the video SDK (com.telvaria.sdk.ZzVideoAdsManager).
 */
public class VideoAdsManager {
	public static void init(Context context, VideoAdConfig config) {
		// The hand-on to ZzVideoAdsManager.init(context, ZzVideoConfig) joins here once the video SDK's
		// ZzVideoConfig exists.
	}
}
