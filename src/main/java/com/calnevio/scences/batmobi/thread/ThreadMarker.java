/*
 * Marker interface with no methods; UiThread exposes one shared instance.
 */
package com.calnevio.scences.batmobi.thread;

public interface ThreadMarker {

}
