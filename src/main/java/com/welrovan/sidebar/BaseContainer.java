package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card of the sidebar panel. The panel calls onShow when it opens and refresh while it is open.
 */
public class BaseContainer extends FrameLayout {
    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
    }

    public void onShow() {
        refresh();
    }
}
