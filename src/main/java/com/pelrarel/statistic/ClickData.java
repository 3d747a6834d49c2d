package com.pelrarel.statistic;

/** A click record, sent by UploadHelper.sendClickReport (protocol 90/1). */
public class ClickData {

    public String channel;
    public ClickType clickType;
    public PagePosition position;
    public String clickId;
    public String target;
    public String label;
}
