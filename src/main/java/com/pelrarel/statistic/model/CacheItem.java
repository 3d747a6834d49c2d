package com.pelrarel.statistic.model;

/** One encoded record waiting in the cache; id is its place in the queue. */
public final class CacheItem {

    public final String id;
    public final String key;
    public final String data;

    public CacheItem(String id, String key, String data) {
        this.id = id;
        this.key = key;
        this.data = data;
    }
}
