// Stand-in for Facebook Audience Network (not the real SDK): an image of a native ad: a() url, b() width, c() height.
package com.facebook.ads;

public class al {
    private final String url;
    private final int width;
    private final int height;

    al(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String a() { return url; }

    public int b() { return width; }

    public int c() { return height; }
}
