// Stand-in for the Batmobi ad SDK (not the real SDK): the reason a load gave no ad.
package com.batmobi;

public class AdError {
    public static final AdError NO_OFFERS = new AdError("No Fill");

    private final String msg;

    AdError(String msg) { this.msg = msg; }

    @Override
    public String toString() { return msg; }
}
