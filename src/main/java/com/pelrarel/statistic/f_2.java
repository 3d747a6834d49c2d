package com.pelrarel.statistic;

import android.content.Context;

/** Short-named builder of a ClickData; its setters follow the field order. */
public class f_2 extends ClickData {

    public f_2(Context context) {
    }

    public void a(String channel) {
        this.channel = channel;
    }

    public void b(String clickId) {
        this.clickId = clickId;
    }

    public void a(ClickType clickType) {
        this.clickType = clickType;
    }

    public void a(PagePosition position) {
        this.position = position;
    }

    public void c(String target) {
        this.target = target;
    }

    public void d(String label) {
        this.label = label;
    }
}
