package com.pelrarel.statistic;

/** Short name of a click type (see ClickType). */
public final class h extends ClickType {

    public static final h CLICK = new h(ClickType.CLICK.getValue());

    private h(int value) {
        super(value);
    }
}
