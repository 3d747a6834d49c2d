package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.Comparator;

/** Downloaded themes, the most recently unpacked first. */
public class ThemeComparator implements Comparator<ThemeInfo> {
    final MineThemeTabView view;

    public ThemeComparator(MineThemeTabView view) {
        this.view = view;
    }

    @Override
    public int compare(ThemeInfo a, ThemeInfo b) {
        return Long.compare(b.lastModified, a.lastModified);
    }
}
