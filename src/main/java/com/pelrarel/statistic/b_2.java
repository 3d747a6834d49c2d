package com.pelrarel.statistic;

/** A built ReportData, handed to g.a(Context, b_2). */
public final class b_2 {

    final ReportData data;

    public b_2(c_2 data) {
        this.data = data;
    }
}
