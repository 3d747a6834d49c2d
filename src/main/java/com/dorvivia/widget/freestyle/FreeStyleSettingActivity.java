package com.dorvivia.widget.freestyle;

import android.content.Context;

/** Settings of a free-style widget on the desktop. */
public class FreeStyleSettingActivity extends FreeStyleSelectStyleActivity {
    public static void start(Context context, int itemId) {
        start(context, FreeStyleSettingActivity.class, itemId, false);
    }
}
