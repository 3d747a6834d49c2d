package com.welrovan.theme;

/** Receives the ThemeInfo the user picked in ThemeManager.selectTheme. */
public interface ThemeSelectCallback {
    void event(Object theme);
}
