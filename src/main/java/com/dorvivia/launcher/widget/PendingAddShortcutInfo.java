package com.dorvivia.launcher.widget;

import android.content.pm.ActivityInfo;

import com.dorvivia.launcher.PendingAddItemInfo;

/** A shortcut maker app on its way from the picker to the desktop. */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public final ActivityInfo activityInfo;

    public PendingAddShortcutInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
