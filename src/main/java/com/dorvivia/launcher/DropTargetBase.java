package com.dorvivia.launcher;

/**
 * Holds DropTarget.DragObject, the form of DropTarget$DragObject that DropTarget's users name.
 */
interface DropTargetBase {
    class DragObject extends DropTarget$DragObject {
    }
}
