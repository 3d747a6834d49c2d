package com.pelrarel.statistic;

/** Short name of a click type for app-open records (see ClickType). */
public final class d_2 extends ClickType {

    public static final d_2 OPEN = new d_2(2);

    private d_2(int value) {
        super(value);
    }
}
