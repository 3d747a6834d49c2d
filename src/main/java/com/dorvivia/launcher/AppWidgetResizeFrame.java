package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame drawn around a widget being resized; dragging it changes the widget's span by whole cells where the
 * cells are free, and saves the new size.
 */
public class AppWidgetResizeFrame extends FrameLayout {
    final View mWidgetView;
    final CellLayout mCellLayout;

    public AppWidgetResizeFrame(Context context, View widgetView, CellLayout cellLayout) {
        super(context);
        mWidgetView = widgetView;
        mCellLayout = cellLayout;
        GradientDrawable border = new GradientDrawable();
        border.setStroke(4, Color.rgb(0x29, 0xB6, 0xF6));
        setBackground(border);
    }

    private float mDownX, mDownY;

    /** Dragging the frame right or down (left or up) grows (shrinks) the widget by the cells passed over. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
        } else if (ev.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            float cellWidth = (float) mCellLayout.getWidth() / mCellLayout.getCountX();
            float cellHeight = (float) mCellLayout.getHeight() / mCellLayout.getCountY();
            resizeBy(Math.round((ev.getRawX() - mDownX) / cellWidth), Math.round((ev.getRawY() - mDownY) / cellHeight));
        }
        return true;
    }

    /** Grows or shrinks the widget by the cells; false if they are taken or outside the page. */
    public boolean resizeBy(int dSpanX, int dSpanY) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidgetView.getLayoutParams();
        ItemInfo info = (ItemInfo) mWidgetView.getTag();
        int spanX = lp.cellHSpan + dSpanX;
        int spanY = lp.cellVSpan + dSpanY;
        if (spanX < info.minSpanX || spanY < info.minSpanY || lp.cellX + spanX > mCellLayout.getCountX()
                || lp.cellY + spanY > mCellLayout.getCountY()) {
            return false;
        }
        for (int x = lp.cellX; x < lp.cellX + spanX; x++) {
            for (int y = lp.cellY; y < lp.cellY + spanY; y++) {
                boolean own = x < lp.cellX + lp.cellHSpan && y < lp.cellY + lp.cellVSpan;
                if (!own && mCellLayout.isOccupied(x, y)) {
                    return false;
                }
            }
        }
        mCellLayout.removeView(mWidgetView);
        lp.cellHSpan = info.spanX = spanX;
        lp.cellVSpan = info.spanY = spanY;
        mCellLayout.addViewToCellLayout(mWidgetView, -1, -1, lp, true);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        LauncherModel.updateItemInDatabaseHelper(getContext(), values, info.id);
        snapToWidget();
        return true;
    }

    void snapToWidget() {
        Rect r = new Rect();
        ((DragLayer) getParent()).getDescendantRectRelativeToSelf(mWidgetView, r);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(r.width(), r.height());
        lp.leftMargin = r.left;
        lp.topMargin = r.top;
        setLayoutParams(lp);
    }

    /** Widget sizes in dp for a span: left and top the smallest (portrait), right and bottom the largest. */
    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, Rect rect) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) (spanX * grid.cellWidthPx / density);
        int h = (int) (spanY * grid.cellHeightPx / density);
        rect.set(w, h, w, h);
        return rect;
    }
}
