/*
 * Callback for a click on an ad, visible only inside this package.
 */
package com.dorvivia.ad;

interface AdClickListener {
    void onAdClicked();
}
