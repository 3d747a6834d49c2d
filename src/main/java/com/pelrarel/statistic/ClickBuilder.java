/*
 * A ClickData filled through setters. Because the builder extends ClickData, the builder itself is
 * the record that ClickRecord wraps.
 */
package com.pelrarel.statistic;

import android.content.Context;

/** Builder of a ClickData; its setters follow the field order. */
public class ClickBuilder extends ClickData {

    /**
     * The context is accepted but not stored, and every field starts null until its setter runs.
     */
    public ClickBuilder(Context context) {
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setClickType(ClickType clickType) {
        this.clickType = clickType;
    }

    public void setPosition(PagePosition position) {
        this.position = position;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
