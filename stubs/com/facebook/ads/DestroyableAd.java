// Stand-in for Facebook Audience Network (not the real SDK): an ad that can be destroyed.
package com.facebook.ads;

public interface DestroyableAd {
    void destroy();
}
