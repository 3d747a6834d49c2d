package com.pelrarel.statistic;

/** Short name of a page position (see PagePosition). */
public final class i extends PagePosition {

    public static final i FRONT = new i(PagePosition.FRONT.getValue());

    private i(int value) {
        super(value);
    }
}
