/*
 * Holds a launchable item's intent and icon bitmap. The no-argument constructor marks a shortcut,
 * while the ComponentName constructor marks an application and takes its intent, title and icon
 * from the icon cache. getIcon fills a missing icon from the cache by the intent's component, and
 * onAddToDatabase stores icon bytes only for shortcuts.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app icon or shortcut placed on the desktop, in the dock or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    /** An app's launcher activity, titled and drawn from the icon cache. */
    public ShortcutInfo(ComponentName cn, IconCache iconCache) {
        itemType = ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(cn);
        title = iconCache.getTitle(cn);
        mIcon = iconCache.getIcon(cn);
    }

    static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public String getPackageName() {
        if (intent == null) {
            return null;
        }
        // An explicit component wins over the intent's package. When both are absent, the result
        // is null.
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null && intent != null && intent.getComponent() != null) {
            mIcon = iconCache.getIcon(intent.getComponent());
        }
        return mIcon;
    }

    public void setIcon(Bitmap b) {
        mIcon = b;
    }

    @Override
    void onAddToDatabase(android.content.ContentValues values) {
        super.onAddToDatabase(values);
        // Application items store no icon bytes, and getIcon can reload their icon from the cache
        // by component.
        if (itemType == ITEM_TYPE_SHORTCUT && mIcon != null) {
            values.put("icon", Utilities.flattenBitmap(mIcon));
        }
    }
}
