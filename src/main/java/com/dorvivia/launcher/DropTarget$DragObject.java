package com.dorvivia.launcher;

/**
 * What is being dragged: the dragged item's info.
 */
public class DropTarget$DragObject {
    public Object dragInfo;
    public boolean deferDragViewCleanupPostAnimation = true;
}
