/*
 * Fixed list of fully qualified activity class names, filled once in the static initializer.
 * ActivityCallbacks checks this list on every start and stop, so the listed activities neither
 * raise nor lower the foreground count.
 */
package com.calnevio.scences.component.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdActivityRegistry {

    // add ad activity path here
    public static List activities = new ArrayList();
    public static String defaultValue = "";
    static {
        // Matching is exact string equality against ComponentName.getClassName(), so each entry
        // must be the exact runtime class name; a subclass or renamed activity is not matched.
        activities.add("com.google.android.gms.ads.AdActivity");
        activities.add("com.facebook.ads.AudienceNetworkActivity");
        activities.add("com.google.android.gms.common.api.GoogleApiActivity");
        activities.add("com.calnevio.scences.wifi.wifi.WifiScanAdActivity");

        // applovin
        activities.add("com.applovin.adview.AppLovinConfirmationActivity");
        activities.add("com.applovin.adview.AppLovinInterstitialActivity");

        // mopub
        activities.add("com.mopub.mobileads.MraidVideoPlayerActivity");
        activities.add("com.mopub.common.MoPubBrowser");
        activities.add("com.mopub.mobileads.MraidActivity");
        activities.add("com.mopub.mobileads.MoPubActivity");

        // batmobi ad activities
        activities.add("com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialActivity");
        activities.add("com.calnevio.scences.batmobi.batmobi.ui.activity.DialogAdActivity");
        activities.add("com.calnevio.scences.batmobi.batmobi.ui.activity.InterstitialDailySentenceActivity");
        activities.add("com.calnevio.scences.batmobi.ad.facebook.FacebookDisplayActivity");

        activities.add("com.telvaria.sdk.VideoActivity");

        activities.add("com.batmobi.BatMobiActivity");

    }
}
