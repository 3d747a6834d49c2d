package com.dorvivia.launcher;

/** A view told of the launcher's transitions between the desktop and the drawer. */
public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher l, boolean animated);

    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
