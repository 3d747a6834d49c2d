/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.b;

/** Ad size: a banner, c interstitial. */
public final class f {
    public static final f a = new f();
    public static final f c = new f();
}
