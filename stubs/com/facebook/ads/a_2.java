// Stand-in for Facebook Audience Network (not the real SDK): an ad, as the listener i sees it.
package com.facebook.ads;

public interface a_2 {
}
