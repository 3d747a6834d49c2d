/*
 * Holds one grid page of equal cells. Each child's LayoutParams give its cell and span, and
 * onMeasure turns them into pixel positions that onLayout then uses. A separate occupancy table
 * marks which cells are taken. Adding or removing views keeps that table up to date, and
 * findCellForSpan searches it for free room. A background of adjustable alpha is drawn behind the
 * children.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the desktop (or the dock): a grid of cells holding icons, folders and widgets.
 */
public class CellLayout extends ViewGroup {
    protected int mCountX;
    protected int mCountY;
    /**
     * Indexed [x][y]. It is made anew by setGridSize and removeAllViews, which drop every mark.
     */
    private boolean[][] mOccupied;
    /**
     * Ranges from 0 to 1 and is scaled to a paint alpha of 0 to 80 when drawn.
     */
    private float mBackgroundAlpha;
    private final Paint mBackgroundPaint = new Paint();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LauncherAppState app = LauncherAppState.getInstance();
        // Without an app state, the grid size comes from a DeviceProfile built for this context.
        DeviceProfile grid = app != null ? app.getDynamicGrid().getDeviceProfile() : new DeviceProfile(context);
        setGridSize(grid.numColumns, grid.numRows);
        mBackgroundPaint.setColor(0xFF80CBC4);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // Changing the size also drops the occupancy marks; children already added keep their
        // params.
        mOccupied = new boolean[x][y];
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    /** Adds the child at its cell; false if the cell is outside the grid. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        // Only the bounds are checked, not occupancy. For example, with 4 columns, cellX 3 with a
        // span of 2 reaches 5 > 4 and is refused.
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX || lp.cellY + lp.cellVSpan > mCountY) {
            return false;
        }
        // A childId of -1 leaves the child's id unchanged.
        if (childId != -1) {
            child.setId(childId);
        }
        addView(child, index, lp);
        if (markCells) {
            markCells(lp, true);
        }
        return true;
    }

    private void markCells(LayoutParams lp, boolean value) {
        // The span is clipped to the grid and negative cells are skipped, so any params can be
        // marked without going out of range.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                if (x >= 0 && y >= 0) {
                    mOccupied[x][y] = value;
                }
            }
        }
    }

    @Override
    public void removeView(View view) {
        // Only children with grid params free their cells.
        if (view.getLayoutParams() instanceof LayoutParams) {
            markCells((LayoutParams) view.getLayoutParams(), false);
        }
        super.removeView(view);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mOccupied = new boolean[mCountX][mCountY];
    }

    public boolean isOccupied(int x, int y) {
        // Cells past the right or bottom edge read as free.
        return x < mCountX && y < mCountY && mOccupied[x][y];
    }

    /** Finds the first free area of the given span, row by row; cellXY (may be null) gets its cell. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Searches row by row, left to right, so the topmost and then leftmost free area wins. For
        // example, in a 4 × 4 grid with (0,0) and (1,0) taken, a 2 × 1 span gets (2,0). A span
        // larger than the grid finds nothing and returns false.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !mOccupied[i][j];
                    }
                }
                if (free) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Finds a free span x span area; vacant gets its cell. */
    public boolean getVacantCell(int[] vacant, int span) {
        return findCellForSpan(vacant, span, span);
    }

    /** Items without a size of their own (all but widgets, whose spans are set when they are made) take one cell. */
    public static void calculateSpans(ItemInfo info) {
        // Widgets and pending items keep the spans they already have.
        if (!(info instanceof LauncherAppWidgetInfo || info instanceof PendingAddItemInfo)) {
            info.spanX = 1;
            info.spanY = 1;
        }
    }

    /** The cells (at least one each way) that an area of width x height px needs on the desktop. */
    public static int[] rectToCell(int width, int height, int[] result) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int[] spans = result != null ? result : new int[2];
        // Ceiling division, clamped to between 1 and the grid size. For example, 250 px at 100 px
        // per cell gives (250 + 99) / 100 = 3 columns.
        spans[0] = Math.max(1, Math.min(grid.numColumns, (width + grid.cellWidthPx - 1) / grid.cellWidthPx));
        spans[1] = Math.max(1, Math.min(grid.numRows, (height + grid.cellHeightPx - 1) / grid.cellHeightPx));
        return spans;
    }

    public void enableHardwareLayer(boolean hasLayer) {
        setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    public void setBackgroundAlpha(float alpha) {
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0) {
            // A full alpha of 1 becomes a paint alpha of 80 out of 255.
            mBackgroundPaint.setAlpha((int) (mBackgroundAlpha * 80));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroundPaint);
        }
    }

    int getCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / Math.max(1, mCountX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The space inside the padding is split evenly. Math.max(1, …) guards against a grid with
        // no columns or rows.
        int cellW = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, mCountX);
        int cellH = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, mCountY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The pixel position is stored in the params here, and onLayout reads it. Layout
            // therefore depends on measure having run first.
            lp.x = getPaddingLeft() + lp.cellX * cellW;
            lp.y = getPaddingTop() + lp.cellY * cellH;
            // Each child gets exactly the size of its span, whatever it asks for.
            child.measure(MeasureSpec.makeMeasureSpec(cellW * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The given params are dropped; the child lands in cell (0,0) with a 1 × 1 span.
        return new LayoutParams(0, 0, 1, 1);
    }

    /** A child's cell and span in the grid. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /**
         * The pixel position of the cell's top-left corner, set by onMeasure.
         */
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The base width and height are placeholders; the real size comes from the spans in
            // onMeasure.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
