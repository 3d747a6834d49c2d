/*
 * Holds the frame-create broadcast action, which SelectRahmenActivity returns as its resultAction.
 */
package com.dorvivia.widget.rahmen;

public final class RahmenConstants {
    public static final String ACTION_CREATE_FRAME_WIDGET = "com.dorvivia.kkwidget.ACTION_CREATE_FRAME_WIDGET";

    private RahmenConstants() {
    }
}
