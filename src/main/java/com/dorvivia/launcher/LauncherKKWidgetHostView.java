package com.dorvivia.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of one of the launcher's own widgets (search bar, clock, free style, frame) on the desktop.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }
}
