package com.dorvivia.launcher;

/**
 * A view that accepts dropped items.
 */
public interface DropTarget extends DropTargetBase {
}
