/*
 * Package-private empty implementation of ThreadMarker, used for UiThread.instance.
 */
package com.calnevio.scences.batmobi.thread;

final class DefaultThreadMarker implements ThreadMarker {

    DefaultThreadMarker() {
    }
}
