/*
 * Singleton that keeps the class names of started activities in start order. ActivityCallbacks
 * also writes its foregroundCount and its last paused and resumed names directly. Every mutation
 * and notify method calls snapshotStack. That method returns a copy of stackLock taken under its
 * lock, or null when stackLock is empty, and the result is not kept.
 */
package com.calnevio.scences.component.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStack {
    private static ActivityStack instance;
    private ArrayList activityStack = new ArrayList();
    private final ArrayList stackLock = new ArrayList();
    public int foregroundCount;

    public String pausedActivity = "";
    public String resumedActivity = "";

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private Object[] snapshotStack() {
        synchronized (stackLock) {
            Object[] snapshot = null;
            if (stackLock.size() > 0) {
                snapshot = stackLock.toArray();
            }
            return snapshot;
        }
    }

    public final void pushActivity(Activity activity) {
        // Only a repeat of the top entry is skipped: [A] with A started again stays [A], but [A,B]
        // with A started becomes [A,B,A].
        String classPath = activityStack.size() > 0 ? (String) activityStack.get(activityStack.size() - 1) : "";
        String newClassPath = activity.getComponentName().getClassName();
        if (!newClassPath.equals(classPath)) {
            activityStack.add(newClassPath);
        }
        snapshotStack();

    }

    public final void notifyCreated() {
        snapshotStack();
    }

    public final void removeActivity(Activity activity) {
        Iterator<String> iterator = activityStack.iterator();
        String className;
        // Searches from the oldest entry, so the first matching name goes: [A,B,A] with A stopped
        // becomes [B,A]; with no match the list is left as is.
        do {
            if (!iterator.hasNext()) {
                snapshotStack();
                return;
            }
        }
        while (!(className = iterator.next()).equals(activity.getComponentName().getClassName()));
        // Removing after the loop has stopped iterating avoids a ConcurrentModificationException;
        // remove(Object) drops that same first equal entry.
        activityStack.remove(className);
        snapshotStack();

    }

    public final void notifyResumed()  {
        snapshotStack();

    }

    public final void notifyPaused()  {
        snapshotStack();

    }

    public final void notifySaveState()  {
        snapshotStack();

    }

    public final void notifyDestroyed()  {
        snapshotStack();
    }
}
