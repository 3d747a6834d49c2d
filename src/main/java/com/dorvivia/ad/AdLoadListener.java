package com.dorvivia.ad;

interface AdLoadListener {
    void onAdLoaded();
}
