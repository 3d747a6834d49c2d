package com.telvaria.sdk.core.model;

/**
 * A click on an ad, kept per advertised package: "time,click report URL".
 */
public final class ClickEvent {
    private final String packageName;
    private final long time;
    private final String url;

    public ClickEvent(String packageName, long time, String url) {
        this.packageName = packageName;
        this.time = time;
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return time + "," + url;
    }
}
