package com.pelrarel.statistic;

/** The click type of event-count records (see ClickType). */
public final class CountClickType extends ClickType {

    public static final CountClickType CLICK = new CountClickType(ClickType.CLICK.getValue());

    private CountClickType(int value) {
        super(value);
    }
}
