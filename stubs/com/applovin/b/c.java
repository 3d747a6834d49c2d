/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.b;

/** Display listener: a shown, b hidden. */
public interface c {
    void a(a ad);

    void b(a ad);
}
