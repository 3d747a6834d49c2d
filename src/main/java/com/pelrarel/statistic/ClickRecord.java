package com.pelrarel.statistic;

/** A built ClickData, handed to StatisticSdk.sendClick. */
public final class ClickRecord {

    final ClickData data;

    public ClickRecord(ClickBuilder data) {
        this.data = data;
    }
}
