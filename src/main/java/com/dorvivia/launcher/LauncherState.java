package com.dorvivia.launcher;

/**
 * What the launcher shows: the desktop or the app drawer.
 */
public enum LauncherState {
    WORKSPACE, APPS_CUSTOMIZE
}
