package com.calnevio.scences.business.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts of the actions it subscribed to through BroadcastRegistrar.subscribe().
 */
public interface BroadcastListener {
    void onReceive(Context context, Intent intent);
}
