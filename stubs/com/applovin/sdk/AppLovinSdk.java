/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.welrovan.atop.launcher.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The SDK instance, with its ad service and native ad service. */
public final class AppLovinSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String key;
    final Context context;
    boolean initialized;

    private AppLovinSdk(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    public static AppLovinSdk getInstance(String key, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(key, context);
    }

    public void initializeSdk() {
        initialized = true;
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }

    public AppLovinNativeAdService getNativeAdService() {
        return new AppLovinNativeAdService();
    }

    /** True when the property "standin.nofill" lists the SDK key, or is "*". */
    boolean noFill() {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(key);
    }

    public final class AppLovinAdService {
        public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
            final boolean noFill = noFill();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (noFill) {
                        listener.failedToReceiveAd(204);
                    } else {
                        listener.adReceived(new AppLovinAd("Ad " + key, "Offer for SDK key " + key));
                    }
                }
            });
        }
    }

    public final class AppLovinNativeAdService {
        public void loadNextAd(final AppLovinNativeAdLoadListener listener) {
            final boolean noFill = noFill();
            final String images = context.getString(R.string.server_base_url) + "/image/applovin/" + Uri.encode(key);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (noFill) {
                        listener.onNativeAdsFailedToLoad(204);
                    } else {
                        listener.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd("Ad " + key, "Offer for SDK key " + key,
                                "Install", images + "/icon.png", images + "/cover.png", 4.0f)));
                    }
                }
            });
        }
    }
}
