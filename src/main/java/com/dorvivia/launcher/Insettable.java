package com.dorvivia.launcher;

import android.graphics.Rect;

/** A view that keeps clear of the system bars. */
public interface Insettable {
    void setInsets(Rect insets);
}
