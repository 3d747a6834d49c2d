package com.welrovan.sidebar;

import com.welrovan.atop.launcher.R;

/** The sidebar's color resources under the names its views use. */
public final class ColorRes {
    public static final int storage_arc_normal = R.color.storage_arc_normal;
    public static final int storage_arc_warning = R.color.storage_arc_warning;
    public static final int storage_arc_danger = R.color.storage_arc_danger;
    public static final int storage_text_style3 = R.color.storage_text_style3;
    public static final int storage_subtext_style4 = R.color.storage_subtext_style4;
    public static final int storage_text_default = R.color.storage_text_default;
}
