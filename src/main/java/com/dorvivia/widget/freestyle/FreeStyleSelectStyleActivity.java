package com.dorvivia.widget.freestyle;

import android.content.Context;

import com.dorvivia.widget.WidgetSetupActivity;

/** Style choice of a new free-style widget. */
public class FreeStyleSelectStyleActivity extends WidgetSetupActivity {
    public static void start(Context context, int newItemId, boolean fromDrop) {
        start(context, FreeStyleSelectStyleActivity.class, newItemId, fromDrop);
    }

    @Override
    protected String resultAction() {
        return "com.dorvivia.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    }
}
