/*
 * Callback run after the end page is shown and end tracking is sent.
 */
package com.telvaria.sdk.core;

public interface EndPageListener {
    void onShowEndPage();
}
