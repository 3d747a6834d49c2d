/* Stand-in for Google Mobile Ads (old API); the real ad service is not rebuilt: ads load as empty placeholders. */
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
