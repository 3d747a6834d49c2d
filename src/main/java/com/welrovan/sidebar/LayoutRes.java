package com.welrovan.sidebar;

import com.welrovan.atop.launcher.R;

/** The sidebar's layout resources under the names its views use. */
public final class LayoutRes {
    public static final int storage_manage_view = R.layout.storage_manage_view;
}
