/*
 * Keeps the drop target list and the state of a single drag. startDrag records the source and the
 * item and lays a translucent copy of the bitmap over the dragged view in the drag layer.
 * DragLayer forwards touches to onTouchEvent, which keeps the copy centred under the finger, drops
 * on ACTION_UP and ends without success on ACTION_CANCEL. endDrag removes the copy, clears the
 * drag fields and reports the outcome to the source. A drag is in progress exactly while
 * mDragSource is non-null.
 */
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

    // An app dragged from the edit-mode picker is dropped on the desktop cell under the finger
    private DragSource mDragSource;
    private Object mDragInfo;
    private android.widget.ImageView mDragView;

    public boolean isDragging() {
        return mDragSource != null;
    }

    public void startDrag(android.view.View v, android.graphics.Bitmap b, DragSource source, Object dragInfo,
            int dragAction, android.graphics.Point dragOffset, float initialScale) {
        mDragSource = source;
        mDragInfo = dragInfo;
        mLauncher.mWorkspace.onDragStart();
        mDragView = new android.widget.ImageView(mLauncher);
        mDragView.setImageBitmap(android.graphics.Bitmap.createBitmap(b));
        mDragView.setAlpha(0.8f);
        android.graphics.Rect r = new android.graphics.Rect();
        // The copy starts at the dragged view's position in drag-layer coordinates.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(v, r);
        mDragView.setTranslationX(r.left);
        mDragView.setTranslationY(r.top);
        mLauncher.getDragLayer().addView(mDragView, new android.widget.FrameLayout.LayoutParams(b.getWidth(), b.getHeight()));
    }

    boolean onTouchEvent(android.view.MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        // Each move recentres the copy on the finger, using half its width and height.
        mDragView.setTranslationX(ev.getX() - mDragView.getWidth() / 2f);
        mDragView.setTranslationY(ev.getY() - mDragView.getHeight() / 2f);
        if (ev.getAction() == android.view.MotionEvent.ACTION_UP) {
            drop(ev.getX(), ev.getY());
        } else if (ev.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
            endDrag(false);
        }
        return true;
    }

    /** Drops on the cell under the finger, of the dock when it is there, else of the current page. */
    private void drop(float x, float y) {
        // On a locked desktop the drop ends without success, so the source is still told.
        if (mLauncher.refuseWhenDesktopLocked()) {
            endDrag(false);
            return;
        }
        Workspace ws = mLauncher.mWorkspace;
        CellLayout layout = mLauncher.getHotseat().getCurLayout();
        android.graphics.Rect r = new android.graphics.Rect();
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(layout, r);
        // The dock wins only while it is shown and contains the point; otherwise the current
        // workspace page is tried.
        boolean dock = layout.isShown() && r.contains((int) x, (int) y);
        if (!dock) {
            layout = (CellLayout) ws.getChildAt(ws.getCurrentPage());
            if (layout != null) {
                mLauncher.getDragLayer().getDescendantRectRelativeToSelf(layout, r);
            }
        }
        boolean success = false;
        if (layout != null && r.contains((int) x, (int) y)) {
            // The cell comes from the point's fraction of the layout: x 300 over a layout at left
            // 20, width 1040, with 4 columns gives (280 * 4) / 1040 = 1. The max guards against a
            // zero width.
            int cellX = (int) ((x - r.left) * layout.getCountX() / Math.max(1, r.width()));
            int cellY = (int) ((y - r.top) * layout.getCountY() / Math.max(1, r.height()));
            // Workspace items are moved; pending items are added only on desktop pages; apps go
            // only into an empty cell. In the dock, the cell becomes a rank and y becomes 0.
            if (mDragSource == ws) {
                success = ws.moveItem(ws.getViewForTag(mDragInfo), layout, cellX, cellY);
            } else if (mDragInfo instanceof PendingAddItemInfo) {
                success = !dock && ws.onDropExternal((PendingAddItemInfo) mDragInfo, layout, cellX, cellY);
            } else if (mDragInfo instanceof AppInfo && ((AppInfo) mDragInfo).intent != null
                    && !layout.isOccupied(cellX, cellY)) {
                mLauncher.completeAddApplication(((AppInfo) mDragInfo).intent,
                        dock ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP,
                        dock ? ws.mHotseatCellLayout.mHotseatScreenId : ws.getIdForScreen(layout),
                        dock ? ws.getDockRank(cellX, cellY) : cellX, dock ? 0 : cellY);
                success = true;
            }
        }
        // Success stays false when the point is outside every layout or no case accepted the drop.
        endDrag(success);
    }

    private void endDrag(boolean success) {
        DropTarget.DragObject d = new DropTarget.DragObject();
        d.dragInfo = mDragInfo;
        DragSource source = mDragSource;
        mLauncher.getDragLayer().removeView(mDragView);
        mLauncher.mWorkspace.setPageBackgroundAlpha(0f);
        mDragSource = null;
        mDragInfo = null;
        // The source is read into a local before the fields are cleared, so the callback still
        // reaches it while isDragging already reports false.
        source.onDropCompleted(mLauncher.mWorkspace, d, false, success);
    }
}
