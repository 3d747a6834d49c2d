package com.pelrarel.statistic;

import android.content.Context;

/** The same event record as StatisticInfo, with a numeric type. */
public final class StatisticDataBuilder extends StatisticInfo {

    public StatisticDataBuilder(Context context) {
        super(context);
    }

    public void init() {
        stampTime();
        setCount(1);
    }

    public void setType(int type) {
        setEventType(String.valueOf(type));
    }

    public void setValue(String value) {
        setEventValue(value);
    }
}
