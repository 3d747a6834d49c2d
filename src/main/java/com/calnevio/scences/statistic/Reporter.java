package com.calnevio.scences.statistic;

/**
 * Sends one statistic event.
 */
public interface Reporter {
    void reportEvent(String eventType, String eventValue);
}
