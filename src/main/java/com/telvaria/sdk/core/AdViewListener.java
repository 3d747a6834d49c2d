package com.telvaria.sdk.core;

/**
 * Callbacks through which a BaseAdView reports events, ad clicks and close requests.
 */
interface AdViewListener {
    void onEvent();

    void onAdClick(String packageName, boolean redirect);

    void closeActivity();
}
