/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.b;

/** A loaded ad: getTitle() and getBody() are the text it shows. */
public class a {
    private final String title;
    private final String body;

    a(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
