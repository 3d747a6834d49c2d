package com.pelrarel.statistic;

/** The click type of app-open records (see ClickType). */
public final class OpenClickType extends ClickType {

    public static final OpenClickType OPEN = new OpenClickType(2);

    private OpenClickType(int value) {
        super(value);
    }
}
