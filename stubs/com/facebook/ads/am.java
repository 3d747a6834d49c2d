// Stand-in for Facebook Audience Network (not the real SDK): what a native ads manager preloads.
package com.facebook.ads;

public enum am {
    NONE
}
