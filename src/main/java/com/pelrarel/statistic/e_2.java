package com.pelrarel.statistic;

/** A built ClickData, handed to g.a(Context, e_2). */
public final class e_2 {

    final ClickData data;

    public e_2(f_2 data) {
        this.data = data;
    }
}
