package com.dorvivia.widget.freestyle;

import android.content.Context;

/** Settings of a free-style widget on the desktop: the same choices; the widget redraws when they are stored. */
public class FreeStyleSettingActivity extends FreeStyleSelectStyleActivity {
    public static void start(Context context, int itemId) {
        start(context, FreeStyleSettingActivity.class, itemId, false);
    }

    /** Not the create broadcast: the widget is on the desktop already. */
    @Override
    protected String resultAction() {
        return "com.dorvivia.kkwidget.ACTION_FREE_STYLE_WIDGET_UPDATE";
    }
}
