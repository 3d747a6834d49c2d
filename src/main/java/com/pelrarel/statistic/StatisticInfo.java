/*
 * Fills one PageData: the type goes in pageId, the value in value, the count as text in label and
 * the time in extra. build returns that same object, so later setter calls still change it.
 */
package com.pelrarel.statistic;

import android.content.Context;

import com.pelrarel.statistic.upload.DeviceInfo;

/** Builds an event record (type, value, count, time) that StatisticManager.upload sends as a PageData. */
public class StatisticInfo {

    private final PageData data = new PageData();

    public StatisticInfo(Context context) {
    }

    public void setEventType(String eventType) {
        data.pageId = eventType;
    }

    public void setEventValue(String eventValue) {
        data.value = eventValue;
    }

    /**
     * A count of 1 is stored as the text "1".
     */
    public void setCount(int count) {
        data.label = String.valueOf(count);
    }

    public void stampTime() {
        data.extra = DeviceInfo.formatTime(System.currentTimeMillis());
    }

    public PageData build() {
        return data;
    }
}
