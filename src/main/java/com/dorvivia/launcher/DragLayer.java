/*
 * Root FrameLayout that routes touches. Its intercept records where each gesture went down. It
 * turns a long-pressed item into a workspace drag once the finger moves past the touch slop, and
 * reports a mostly vertical swipe to the workspace on ACTION_UP. A tap outside the resize frame
 * removes the frame. While DragController reports a drag, every event is intercepted and
 * onTouchEvent hands it to the controller. setup supplies the launcher and the controller.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's root view, above which dragged items and resize frames are drawn.
 */
public class DragLayer extends FrameLayout {
    private Launcher mLauncher;
    private DragController mDragController;
    /**
     * Reused by every isEventOverView call and overwritten each time.
     */
    private final Rect mHitRect = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
    }

    /** Whether the event, in this layer's coordinates, lies over the view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        getDescendantRectRelativeToSelf(view, mHitRect);
        return mHitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Adds each view's left and top, less its scroll, walking up parents until this layer. The
     * descendant's own scroll is then added back, since it moves only its content. Example: a view
     * at left 10 inside a child at left 100, neither scrolled, gives 110. A view outside this
     * layer is measured up to its root.
     */
    public void getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] coord = new int[2];
        View v = descendant;
        while (v != this && v != null) {
            coord[0] += v.getLeft() - v.getScrollX();
            coord[1] += v.getTop() - v.getScrollY();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        coord[0] += descendant.getScrollX();
        coord[1] += descendant.getScrollY();
        r.set(coord[0], coord[1], coord[0] + descendant.getWidth(), coord[1] + descendant.getHeight());
    }

    // Widget resize frame
    AppWidgetResizeFrame mResizeFrame;

    /** Puts a resize frame around the widget, replacing any earlier one; a tap elsewhere removes it. */
    public void addResizeFrame(View widget, CellLayout cellLayout) {
        // Only one frame exists at a time.
        clearResizeFrame();
        mResizeFrame = new AppWidgetResizeFrame(getContext(), widget, cellLayout);
        addView(mResizeFrame);
        // Fitted to the widget only after the frame has been added to this layer.
        mResizeFrame.snapToWidget();
    }

    public void clearResizeFrame() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }

    /** The desktop or dock item long-pressed by the finger that is down; it is dragged once the finger moves. */
    View mLongPressedView;
    private float mDownX;
    private float mDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down outside the frame clears it; touches inside still reach the frame.
        if (mResizeFrame != null && ev.getAction() == MotionEvent.ACTION_DOWN && !isEventOverView(mResizeFrame, ev)) {
            clearResizeFrame();
        }
        // Measured from the last down point; on ACTION_DOWN itself these values go unused.
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // Every new gesture forgets the previous long press.
            mLongPressedView = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mLongPressedView != null
                && Math.hypot(dx, dy) > slop) {
            // The drag starts only after a long press followed by movement beyond the slop;
            // clearing the view allows one drag per press.
            mLauncher.mWorkspace.beginDragItem(mLongPressedView);
            mLongPressedView = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mLongPressedView == null && mLauncher != null
                && !mDragController.isDragging() && mLauncher.mState == LauncherState.WORKSPACE
                && !mLauncher.mWorkspace.isInOverviewMode() && Math.abs(dy) > 4 * slop
                && Math.abs(dy) > 2 * Math.abs(dx)) {
            // A swipe needs vertical travel above 4 slops and above twice the horizontal travel.
            // With slop 8, dy -40 and dx 10 qualify, and dy < 0 reports an upward swipe.
            mLauncher.mWorkspace.onVerticalSwipe(mDownX, mDownY, dy < 0);
        }
        // During a drag every event is taken from the children so it reaches onTouchEvent.
        return mDragController != null && mDragController.isDragging() || super.onInterceptTouchEvent(ev);
    }

    // While an item is dragged, the touches move it
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The controller returns false when no drag is running, which falls back to the normal
        // handling.
        return mDragController != null && mDragController.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
