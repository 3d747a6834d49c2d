package com.pelrarel.statistic;

import android.content.Context;

/** Short-named builder of a ReportData; its setters follow the field order. */
public final class c_2 extends ReportData {

    public c_2(Context context) {
    }

    public void a(String channel) {
        this.channel = channel;
    }

    public void b(String name) {
        this.name = name;
    }

    public void a(a_2 reportType) {
        this.reportType = reportType;
    }

    public void c(String reportId) {
        this.reportId = reportId;
    }

    public void d(String detail) {
        this.detail = detail;
    }

    public void e(String value) {
        this.value = value;
    }

    public void f(String label) {
        this.label = label;
    }

    public void g(String extra) {
        this.extra = extra;
    }

    public void h(String remark) {
        this.remark = remark;
    }
}
