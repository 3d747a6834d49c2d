/* Stand-in for Google Mobile Ads (old API); the real ad service is not rebuilt: ads are made from the request. */
package com.google.android.gms.ads.formats;

import android.net.Uri;
import android.os.Bundle;

public abstract class NativeAd {
    /** Reports a click on the ad, as its view does for a tap on the call to action. */
    public abstract void performClick(Bundle clickData);

    /** Reports the ad shown, as its view does when the ad is set on it. */
    public abstract boolean recordImpression(Bundle impressionData);

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
