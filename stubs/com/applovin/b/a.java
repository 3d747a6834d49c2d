/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.b;

/** A loaded ad. */
public class a {
}
