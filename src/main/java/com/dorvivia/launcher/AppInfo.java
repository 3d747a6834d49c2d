package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * An installed app's launcher activity, as listed in the drawer.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public int specialTag;
    public Intent intent;

    /** Tool entries of the edit-mode picker are made this way; they are dispatched as itemType 1. */
    public AppInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        itemType = ITEM_TYPE_APPLICATION;
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent = ShortcutInfo.makeLaunchIntent(componentName);
        title = iconCache.getTitle(componentName);
        iconBitmap = iconCache.getIcon(componentName);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
