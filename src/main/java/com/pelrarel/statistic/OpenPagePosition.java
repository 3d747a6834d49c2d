package com.pelrarel.statistic;

/** The page position of app-open records (see PagePosition). */
public final class OpenPagePosition extends PagePosition {

    public static final OpenPagePosition FRONT = new OpenPagePosition(PagePosition.FRONT.getValue());

    private OpenPagePosition(int value) {
        super(value);
    }
}
