package com.welrovan.sidebar;

import com.welrovan.atop.launcher.R;

/** The sidebar's id resources under the names its views use. */
public final class IdRes {
    public static final int storage_ring = R.id.storage_ring;
    public static final int storage_summary = R.id.storage_summary;
    public static final int storage_usage = R.id.storage_usage;
    public static final int storage_container = R.id.storage_container;
    public static final int storage_ring_layout = R.id.storage_ring_layout;
    public static final int storage_text_layout = R.id.storage_text_layout;
}
