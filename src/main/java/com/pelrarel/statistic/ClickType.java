package com.pelrarel.statistic;

/**
 * The type of a click or event record; getValue() is the code written into the record. The
 * types CountClickType and OpenClickType are the same kind and extend this one.
 */
public class ClickType {

    public static final ClickType CLICK = new ClickType(1);

    private final int value;

    protected ClickType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
