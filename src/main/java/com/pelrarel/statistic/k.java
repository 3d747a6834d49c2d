package com.pelrarel.statistic;

import android.content.Context;

/** Short-named builder of an event-count click record; b() gives what g.a(Context, e_2) sends. */
public final class k extends f_2 {

    public k(Context context) {
        super(context);
    }

    public e_2 b() {
        return new e_2(this);
    }
}
