// Stand-in for Facebook Audience Network (not the real SDK): an ad, as a NativeAdListener sees it.
package com.facebook.ads;

public interface NativeAdRef {
}
