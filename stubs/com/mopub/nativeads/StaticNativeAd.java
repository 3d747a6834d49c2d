/* Stand-in for the MoPub SDK's static native ad (the privacy icon members only); the ad service is not rebuilt. */
package com.mopub.nativeads;

public class StaticNativeAd {
    private String privacyInformationIconImageUrl;
    private String privacyInformationIconClickThroughUrl;

    public String getPrivacyInformationIconImageUrl() {
        return privacyInformationIconImageUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }
}
