package com.dorvivia.launcher;

/**
 * A view that accepts dropped items.
 */
public interface DropTarget {
    /**
     * What is being dragged: the dragged item's info.
     */
    class DragObject {
        public Object dragInfo;
        public boolean deferDragViewCleanupPostAnimation = true;
    }
}
