package com.dorvivia.launcher;

/**
 * What the launcher shows: the desktop or the app drawer.
 */
public enum Launcher$State {
    NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
}
