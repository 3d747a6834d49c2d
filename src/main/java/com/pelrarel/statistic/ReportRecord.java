package com.pelrarel.statistic;

/** A built ReportData, handed to StatisticSdk.sendReport. */
public final class ReportRecord {

    final ReportData data;

    public ReportRecord(ReportBuilder data) {
        this.data = data;
    }
}
