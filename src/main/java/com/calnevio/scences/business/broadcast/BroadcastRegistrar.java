/*
 * Registers one shared DispatchReceiver per process, splitting the provider's actions into a
 * context-registered filter for PROCESS scope and a LocalBroadcastManager filter for LOCAL scope.
 * subscribe registers lazily with the default actions once the app context exists, and always
 * returns a fresh builder through which listeners attach.
 */
package com.calnevio.scences.business.broadcast;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.calnevio.scences.component.AppContext;

import java.util.Map;
import java.util.Set;

public final class BroadcastRegistrar {

	private static Map actionMap;

	private static AppContextWrapper appContext;

	private static LocalBroadcastManager localBroadcastManager;

	private static boolean registered = false;

	static DispatchReceiver receiver;

	public static BroadcastBuilder subscribe() {
		if (!registered && AppContext.getInstance().getAppContext() != null) {
			register(AppContext.getInstance().getAppContext(), new DefaultActionProvider());
		}
		return new BroadcastBuilder();
	}

	public static void register(Context context, ActionProvider actionProvider) {

		// Once registration has succeeded, later calls return at once, so the first provider's
		// actions stay in effect.
		if (context == null || registered) {
			return;
		}

		actionMap = actionProvider.getActions();

		IntentFilter processIntentFilter = new IntentFilter();
		IntentFilter localIntentFilter = new IntentFilter();

		if (actionMap != null) {
			Set entrySet = actionMap.entrySet();
			if (entrySet != null) {
				for (final Object item : entrySet) {
					Map.Entry entry = (Map.Entry) item;
					if (entry != null) {
						String action = (String) entry.getKey();
						ActionScope actionScope = (ActionScope) entry.getValue();
						if (action != null) {
							// Entries with a null action or a null scope are skipped.
							if (actionScope == ActionScope.LOCAL) {
								localIntentFilter.addAction(action);
							} else if (actionScope == ActionScope.PROCESS) {
								processIntentFilter.addAction(action);
							}
						}
					}
				}
			}
		}

		try {
			appContext = new AppContextWrapper(context);
			localBroadcastManager = LocalBroadcastManager.getInstance(context);
			receiver = new DispatchReceiver();

			appContext.registerReceiver(receiver, processIntentFilter);
			localBroadcastManager.registerReceiver(receiver, localIntentFilter);
			// Set only after both registrations succeed; if either throws, the flag stays false
			// and the next call tries again.
			registered = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
