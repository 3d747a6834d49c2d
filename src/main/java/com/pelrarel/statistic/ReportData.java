package com.pelrarel.statistic;

/** An ad report record, sent by UploadHelper.sendReport (protocol 90/3). */
public class ReportData {

    public String channel;
    public ReportType reportType;
    public String name;
    public String reportId;
    public String detail;
    public String value;
    public String label;
    public String extra;
    public String remark;
}
