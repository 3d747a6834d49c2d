/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.c;

import java.util.List;

/** Native load listener: a loaded list, b failed with an error code. */
public interface b {
    void a(List ads);

    void b(int errorCode);
}
