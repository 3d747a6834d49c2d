package com.welrovan.sidebar;

import com.welrovan.atop.launcher.R;

/** The sidebar's string resources under the names its views use. */
public final class StringRes {
    public static final int storage_available = R.string.storage_available;
    public static final int storage_available_style1 = R.string.storage_available_style1;
    public static final int storage_available_style4 = R.string.storage_available_style4;
    public static final int storage_suffix = R.string.storage_suffix;
}
