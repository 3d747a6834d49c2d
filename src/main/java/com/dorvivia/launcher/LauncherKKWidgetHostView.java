package com.dorvivia.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds one of the launcher's own widgets on the desktop. */
public class LauncherKKWidgetHostView extends FrameLayout {
    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }
}
