// Stand-in for Facebook Audience Network (not the real SDK): a banner size in dp.
package com.facebook.ads;

public class AdSize {
    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize e = new AdSize(300, 250);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
