/*
 * Broadcast receiver that calls every registered HomeKeyListener when ACTION_CLOSE_SYSTEM_DIALOGS
 * arrives with reason "homekey". The other known reasons are matched but do nothing. Listeners
 * live in one static list shared by all receiver instances.
 */
package com.calnevio.scences.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    /**
     * addListener skips a listener already present by equals, so each listener is called at most
     * once per broadcast.
     */
    private static List<HomeKeyListener> listeners = new ArrayList<HomeKeyListener>();

    public HomeWatcherReceiver() {

    }

    public static void addListener(HomeKeyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public static void removeListener(HomeKeyListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                if (listeners != null && listeners.size() > 0) {
                    // The list is iterated directly, so onHomeKey must not add or remove
                    // listeners, or the iterator throws ConcurrentModificationException; null
                    // entries are skipped.
                    for (HomeKeyListener listener : listeners) {
                        if (listener != null) {
                            listener.onHomeKey();
                        }
                    }
                }

            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 最近任务列表键
            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                // assist key
            }
        }

    }
}
