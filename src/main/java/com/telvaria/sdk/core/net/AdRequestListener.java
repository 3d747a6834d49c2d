package com.telvaria.sdk.core.net;

/**
 * Told how an ad request ended: an answer with an ad, or no fill (also when the server could not be reached).
 */
public interface AdRequestListener {
    void onAdResponse(AdResponse response);

    void onNoOffers();
}
