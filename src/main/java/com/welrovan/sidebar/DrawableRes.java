package com.welrovan.sidebar;

import com.welrovan.atop.launcher.R;

/** The sidebar's drawable resources under the names its views use. */
public final class DrawableRes {
    public static final int storage_ring_bg_style1 = R.drawable.storage_ring_bg_style1;
    public static final int storage_ring_bg = R.drawable.storage_ring_bg;
    public static final int storage_ring_bg_style4 = R.drawable.storage_ring_bg_style4;
}
