package com.pelrarel.statistic;

/**
 * Where on the page a click happened; getValue() is the code written into the record. The
 * type OpenPagePosition is the same kind and extends this one.
 */
public class PagePosition {

    public static final PagePosition FRONT = new PagePosition(1);

    private final int value;

    protected PagePosition(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
