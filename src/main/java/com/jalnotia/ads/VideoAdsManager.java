package com.jalnotia.ads;

import android.content.Context;

import com.telvaria.sdk.ZzVideoAdsManager;
import com.telvaria.sdk.ZzVideoConfig;

/**
 * Start-up of the video ads, handed on to the video SDK (com.telvaria.sdk.ZzVideoAdsManager).
 */
public class VideoAdsManager {
	public static void init(Context context, VideoAdConfig config) {
		ZzVideoAdsManager.init(context, new ZzVideoConfig(config.getAppKey()));
	}
}
