// Stand-in for the Batmobi ad SDK (not the real SDK): start-up settings.
package com.batmobi;

public class BatAdConfig {
    static String[] creatives = {Ad.AD_CREATIVE_SIZE_1200x627};
    private String channel;

    public BatAdConfig setCreatives(String... sizes) {
        if (sizes != null && sizes.length > 0) {
            creatives = sizes;
        }
        return this;
    }

    public BatAdConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() { return channel; }
}
