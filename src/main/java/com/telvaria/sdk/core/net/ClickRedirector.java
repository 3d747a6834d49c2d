package com.telvaria.sdk.core.net;

/**
 * Follows an ad's click URL through the server's redirect (302) in the background, so the click is counted.
 */
public final class ClickRedirector {
    public static void redirect(String clickUrl) {
        TrackUrlSender.send(null, clickUrl);
    }
}
