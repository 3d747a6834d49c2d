package com.dorbetor.core.util;

/**
 * A cached answer with its time; toString gives the 13-digit time followed by the data, as it is stored.
 */
public final class DataParse {

    private final long time;
    private final String data;

    public DataParse(long time, String data) {
        this.time = time;
        this.data = data;
    }

    public final long getTime() {
        return time;
    }

    public final String getData() {
        return data;
    }

    @Override
    public final String toString() {
        return String.format(java.util.Locale.US, "%013d", time) + data;
    }
}
