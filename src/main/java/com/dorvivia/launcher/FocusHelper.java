/*
 * On an arrow-key down, moves focus from a view to the sibling after it (right) or before it
 * (left), by child index in the same parent. Other keys, key up, a view without a ViewGroup
 * parent, or the first or last child return false, so the event goes on.
 */
package com.dorvivia.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/** Moves the focus between the picker's entries with the arrow keys. */
public final class FocusHelper {
    private FocusHelper() {
    }

    public static boolean handleAppsCustomizeKeyEvent(View v, int keyCode, KeyEvent e) {
        if (e.getAction() != KeyEvent.ACTION_DOWN || !(v.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        int i = parent.indexOfChild(v);
        // Other keys give -1, which the range check below turns into false.
        int next = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? i + 1 : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? i - 1 : -1;
        if (next < 0 || next >= parent.getChildCount()) {
            return false;
        }
        return parent.getChildAt(next).requestFocus();
    }
}
