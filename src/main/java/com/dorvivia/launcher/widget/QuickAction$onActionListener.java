package com.dorvivia.launcher.widget;

import android.view.View;

/**
 * Told which entry of a {@link QuickAction} menu was picked: its action id, the item's view and the menu's source.
 */
public interface QuickAction$onActionListener {
    void onActionClick(int actionId, View view, Object source);
}
