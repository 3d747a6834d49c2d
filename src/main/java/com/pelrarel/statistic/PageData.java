package com.pelrarel.statistic;

/** A page or event record, sent by UploadHelper.sendPageReport (typeCode/version, 76/3 when 0). */
public class PageData {

    public String channel;
    public int typeCode;
    public int version;
    public ClickType pageType;
    public String pageId;
    public String value;
    public String label;
    public String extra;
    public String remark;
}
