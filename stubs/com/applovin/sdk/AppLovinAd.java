/* Stand-in for the AppLovin SDK (not the real SDK); the ad service is not rebuilt (see AppLovinSdk). */
package com.applovin.sdk;

/** A loaded ad: getTitle() and getBody() are the text it shows. */
public class AppLovinAd {
    private final String title;
    private final String body;

    AppLovinAd(String title, String body) {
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
