/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.c;

import java.util.List;

/** Native load listener: a loaded list, b failed with an error code. */
public interface b {
    void a(List ads);

    void b(int errorCode);
}
