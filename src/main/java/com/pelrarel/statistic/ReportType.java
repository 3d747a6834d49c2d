package com.pelrarel.statistic;

/** The type of an ad report record (ReportData.reportType); getValue() is the code written into the record. */
public enum ReportType {
    REQUEST(1), CLICK(2), FILL(3), SHOW(4);

    private final int value;

    ReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
