/*
 * Common entry point for ads displayed on demand, such as interstitials.
 */
package com.calnevio.scences.batmobi.ad;

public interface Showable {
    void show();
}
