package com.dorvivia.widget.rahmen;

import android.content.Context;

import com.dorvivia.widget.WidgetSetupActivity;

/** Setup screen of the frame widget. */
public class SelectRahmenActivity extends WidgetSetupActivity {
    public static void start(Context context, int itemId, boolean fromDrop) {
        start(context, SelectRahmenActivity.class, itemId, fromDrop);
    }

    @Override
    protected String resultAction() {
        return RahmenConstants.ACTION_CREATE_FRAME_WIDGET;
    }
}
