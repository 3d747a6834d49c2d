/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.b;

/** Load listener: a(int) failed with an error code, a(a) loaded. */
public interface d {
    void a(int errorCode);

    void a(a ad);
}
