/*
 * Carries a widget provider's data while the widget is added from the picker: the constructor
 * copies the provider info, its component and its preview image, and marks the item as an app
 * widget.
 */
package com.dorvivia.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

import com.dorvivia.launcher.ItemInfo;
import com.dorvivia.launcher.Launcher;
import com.dorvivia.launcher.LauncherAppWidgetProviderInfo;
import com.dorvivia.launcher.PendingAddItemInfo;

/** A system widget on its way from the picker to the desktop. */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public AppWidgetProviderInfo info;
    public AppWidgetHostView boundWidget;
    public Bundle bindOptions;
    public int previewImage;

    /**
     * The launcher argument is not read here, and info must be non-null because its provider is
     * read at once.
     */
    public PendingAddWidgetInfo(Launcher launcher, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        itemType = ItemInfo.ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        previewImage = info.previewImage;
    }
}
