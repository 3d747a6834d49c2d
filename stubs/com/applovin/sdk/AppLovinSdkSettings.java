/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.sdk;

/** SDK settings. */
public final class AppLovinSdkSettings {
    boolean verbose;

    public AppLovinSdkSettings() {
    }

    public void setVerboseLogging(boolean verbose) {
        this.verbose = verbose;
    }
}
