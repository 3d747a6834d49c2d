// Stand-in for Facebook Audience Network (not the real SDK): the star rating of a native ad.
package com.facebook.ads;

public class an {
    private final double value;

    an(double value) { this.value = value; }

    public double a() { return value; }
}
