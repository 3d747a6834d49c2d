package com.dorvivia.launcher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;

/** The fast-scroll thumb of a recycler view: where it is (mThumbOffset) and whether a touch is on it. */
public class BaseRecyclerViewFastScrollBar {
    public final Point mThumbOffset = new Point();
    private final RecyclerView mRv;
    private final Paint mPaint = new Paint();
    private final int mWidth, mHeight;

    public BaseRecyclerViewFastScrollBar(RecyclerView rv) {
        mRv = rv;
        float density = rv.getResources().getDisplayMetrics().density;
        mWidth = (int) (6 * density);
        mHeight = (int) (48 * density);
        mPaint.setColor(0x80808080);
    }

    private void update() {
        int range = mRv.computeVerticalScrollRange() - mRv.computeVerticalScrollExtent();
        int track = mRv.getHeight() - mHeight;
        mThumbOffset.set(mRv.getWidth() - mWidth,
                range <= 0 ? 0 : (int) ((long) track * mRv.computeVerticalScrollOffset() / range));
    }

    public void draw(Canvas canvas) {
        update();
        canvas.drawRect(mThumbOffset.x, mThumbOffset.y, mThumbOffset.x + mWidth, mThumbOffset.y + mHeight, mPaint);
    }

    /** True when the point (in the recycler view's coordinates) is on the thumb, give or take its width. */
    public boolean isNearPoint(float x, float y) {
        update();
        return x >= mThumbOffset.x - mWidth && x <= mThumbOffset.x + 2 * mWidth
                && y >= mThumbOffset.y && y <= mThumbOffset.y + mHeight;
    }
}
