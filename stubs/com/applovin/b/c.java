/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.b;

/** Display listener: a shown, b hidden. */
public interface c {
    void a(a ad);

    void b(a ad);
}
