/*
 * Receives the integer result of a ConnectivityProbe run from its onPostExecute.
 */
package com.calnevio.scences.wifi.wifi;

public interface ProbeCallback {
	void onResult(int state);
}
