/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.b;

/** Ad size: a banner, c interstitial. */
public final class f {
    public static final f a = new f();
    public static final f c = new f();
}
