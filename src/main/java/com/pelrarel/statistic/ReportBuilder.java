/*
 * A ReportData filled through setters. The builder is itself the object that ReportRecord holds,
 * so setters called after wrapping still change what is sent.
 */
package com.pelrarel.statistic;

import android.content.Context;

/** Builder of a ReportData; its setters follow the field order. */
public final class ReportBuilder extends ReportData {

    /**
     * The context is not kept, and every field starts null until its setter runs.
     */
    public ReportBuilder(Context context) {
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
