/*
 * Thread-safe string-keyed map of ad objects. Each operation holds a single private lock. Null
 * keys and values are rejected with NullPointerException.
 */
package com.calnevio.scences.batmobi.ad;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class AdObjectCache {

    /**
     * Guards every access to cache, so reads and writes from ad callbacks and UI code don't
     * interleave.
     */
    private Object lock = new Object();
    private Map<String, Object> cache = new HashMap<>();

    public final Object get(@NonNull String key) {
        if (key == null)
            throw new NullPointerException("key == null");

        Object object = null;
        // containsKey and get run under one lock, so a concurrent remove can't fall between them;
        // an absent key yields null.
        synchronized (lock) {
            if (cache.containsKey(key)) {
                object = cache.get(key);
            }
            return object;
        }
    }

    public final void put(@NonNull String key, @NonNull Object object) {
        if (key == null || object == null)
            throw new NullPointerException("key == null || object == null");

        synchronized (lock) {
            cache.put(key, object);
        }
    }

    public final boolean contains(@NonNull String key) {
        if (key == null)
            throw new NullPointerException("key == null");

        synchronized (lock) {
            return cache.containsKey(key);
        }
    }

    /**
     * Returns the removed object, or null when the key was absent.
     */
    public final Object remove(@NonNull String key) {
        if (key == null)
            throw new NullPointerException("key == null");

        synchronized (lock) {
            return cache.remove(key);
        }
    }
}
