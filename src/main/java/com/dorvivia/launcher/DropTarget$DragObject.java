package com.dorvivia.launcher;

/**
 * What is being dragged: the dragged item's info and where the drag came from.
 */
public class DropTarget$DragObject {
    public int x = -1;
    public int y = -1;
    public Object dragInfo;
    public DragSource dragSource;
    public boolean dragComplete;
    public boolean cancelled;
    public boolean deferDragViewCleanupPostAnimation = true;
}
