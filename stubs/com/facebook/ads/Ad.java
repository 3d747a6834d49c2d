// Stand-in for Facebook Audience Network (not the real SDK): an ad, as listeners see it.
package com.facebook.ads;

public interface Ad {
}
