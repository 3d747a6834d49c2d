package com.dorvivia.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welrovan.atop.launcher.R;

/**
 * Helpers of the desktop's long-press menu.
 */
final class LauncherUtils {
    private LauncherUtils() {
    }

    /** Removes the item from the model and the database; a widget also gives its id back to the host. */
    static void removeItem(Launcher launcher, DropTarget.DragObject dragObject, ItemInfo info) {
        LauncherModel.deleteItemFromDatabase(launcher, info);
        if (info instanceof LauncherAppWidgetInfo && info.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            launcher.getAppWidgetHost().deleteAppWidgetId(((LauncherAppWidgetInfo) info).appWidgetId);
        }
    }

    static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
