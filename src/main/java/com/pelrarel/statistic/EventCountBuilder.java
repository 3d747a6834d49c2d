package com.pelrarel.statistic;

import android.content.Context;

/** Builder of an event-count click record; build() gives what StatisticSdk.sendClick sends. */
public final class EventCountBuilder extends ClickBuilder {

    public EventCountBuilder(Context context) {
        super(context);
    }

    public ClickRecord build() {
        return new ClickRecord(this);
    }
}
