/*
 * Fans each received intent out to every listener whose action list contains the intent's action,
 * in the order listeners were added. A static lock guards the listener map, and a listener already
 * present is not added again, so its first action list stays.
 */
package com.calnevio.scences.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DispatchReceiver extends BroadcastReceiver {

	
	private static final Lock lock = new Lock();

	private Map listeners = new LinkedHashMap();

	final void addListener(final BroadcastListener broadcastListener , final String ...actions) {
		synchronized (lock) {
			if (actions != null && !listeners.containsKey(broadcastListener)) {
				listeners.put(broadcastListener, Arrays.asList(actions));
			}
		}

	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		synchronized (lock) {
			if (!listeners.isEmpty()) {
				// Loops over a copy, so a listener that adds another listener from inside its
				// callback does not disturb the iteration.
				Set entrySet = new LinkedHashMap<>(listeners).entrySet();
				for (final Object item : entrySet) {
					Map.Entry entry = (Map.Entry) item;
					if (entry != null) {
						BroadcastListener broadcastListener = (BroadcastListener)entry.getKey();
						List actions = (List) entry.getValue();
						if (broadcastListener != null && actions != null && actions.contains(intent.getAction())) {
							broadcastListener.onReceive(context, intent);

						}
					}
				}
			}
		}
		
		
	}
}
