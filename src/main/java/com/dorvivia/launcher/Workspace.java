package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.dorvivia.launcher.widget.HotseatCellLayout;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;

/**
 * The desktop: pages of cells (one CellLayout each) that the user swipes between; it also places dock items into
 * the dock's cell layout.
 */
public class Workspace extends PagedView implements DropTarget {
    public enum State { NORMAL, SPRING_LOADED, OVERVIEW }

    public Launcher mLauncher;
    public DragController mDragController;
    public HotseatCellLayout mHotseatCellLayout;
    public boolean mIsLandscape;
    public boolean mReduceInfo;
    public State mState = State.NORMAL;
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
        mHotseatCellLayout = launcher.getHotseat().getCurLayout();
        mIsLandscape = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
        dragController.addDropTarget(this);
    }

    @Override
    public void syncPages() {
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
    }

    void removeAllWorkspaceScreens() {
        removeAllViews();
        mScreenOrder.clear();
    }

    /** Adds an empty page at the end for the screen id. */
    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this,
                false);
        mScreenOrder.add(screenId);
        addView(page);
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        int index = mScreenOrder.indexOf(screenId);
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    /** The screen id of the page, or -1 if it is not a desktop page. */
    public long getIdForScreen(CellLayout layout) {
        int index = indexOfChild(layout);
        return index < 0 ? -1 : mScreenOrder.get(index);
    }

    /** Places the item's view at its cell of the desktop page or the dock. */
    void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = mHotseatCellLayout;
            Hotseat hotseat = mLauncher.getHotseat();
            int rank = x;
            x = hotseat.getCellXFromOrder(rank);
            y = hotseat.getCellYFromOrder(rank);
        } else {
            layout = getScreenWithId(screenId);
        }
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        if (!layout.addViewToCellLayout(child, -1, -1, lp, true)) {
            android.util.Log.w("Launcher.Workspace", "Item outside the grid: " + child.getTag());
        }
        child.setHapticFeedbackEnabled(false);
        if (child instanceof BubbleTextView || child instanceof FolderIcon) {
            child.setOnClickListener(mLauncher);
        }
    }

    /** The page or dock layout that holds the view, or null. */
    public CellLayout getParentCellLayoutForView(View v) {
        ViewParent p = v.getParent();
        return p instanceof CellLayout ? (CellLayout) p : null;
    }

    public boolean isInOverviewMode() {
        return mState == State.OVERVIEW;
    }
}
