package com.dorvivia.launcher;

import android.content.ContentValues;
import android.content.Intent;

/**
 * An item on the desktop, in the dock or in a folder, as stored in the launcher database.
 */
public class ItemInfo {
    public static final int NO_ID = -1;
    /** container values */
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;
    /** itemType values */
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_KK_WIDGET = 5;
    /** The private folder, opened with the unlock pattern. */
    public static final int ITEM_TYPE_PRIVATE_FOLDER = -4;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;

    public Intent getIntent() {
        return null;
    }

    /** Writes the fields that the favorites table holds. */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        if (title != null) {
            values.put("title", title.toString());
        }
        Intent intent = getIntent();
        if (intent != null) {
            values.put("intent", intent.toUri(0));
        }
    }
}
