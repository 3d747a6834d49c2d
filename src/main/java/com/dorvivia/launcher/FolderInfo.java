package com.dorvivia.launcher;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the dock and the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    public boolean customIcon;
    public android.graphics.Bitmap bitmapIcon;
    public boolean isMakefolder;
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    /** Adds the item once: the model may already have put an item saved into this folder here. */
    public void add(ShortcutInfo item) {
        if (!contents.contains(item)) {
            contents.add(item);
        }
        item.container = id;
    }

    public void remove(ShortcutInfo item) {
        contents.remove(item);
    }
}
