package com.dorvivia.launcher;

import java.util.ArrayList;

/**
 * Keeps the views that dragged items can be dropped on.
 */
public class DragController {
    public static final int DRAG_ACTION_COPY = 1;

    final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }
}
