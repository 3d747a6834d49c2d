// Stand-in for Facebook Audience Network (not the real SDK): an ad that can be destroyed with b().
package com.facebook.ads;

public interface m {
    void b();
}
