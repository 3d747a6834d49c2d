package com.dorvivia.launcher;

/**
 * What the launcher shows: the desktop or the app drawer.
 */
public enum Launcher$State {
    WORKSPACE, APPS_CUSTOMIZE
}
