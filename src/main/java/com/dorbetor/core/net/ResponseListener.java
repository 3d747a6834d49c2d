/*
 * Receives an HttpRequest's outcome: the response body text, or a failure.
 */
package com.dorbetor.core.net;

public interface ResponseListener {

    void onResponse(String response);

    void onFailure();
}
