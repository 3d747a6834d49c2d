/*
 * A RecyclerView that builds one fast-scroll bar bound to itself and paints that bar during its
 * own draw pass; other code reaches the same bar through getScrollbar.
 */
package com.dorvivia.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.dorvivia.launcher.BaseRecyclerViewFastScrollBar;

/** The drawer's recycler grid, which draws its fast-scroll thumb on the right edge. */
public class AllAppsRecyclerView extends RecyclerView {
    private final BaseRecyclerViewFastScrollBar mScrollbar;

    public AllAppsRecyclerView(Context context) {
        super(context);
        mScrollbar = new BaseRecyclerViewFastScrollBar(this);
    }

    public BaseRecyclerViewFastScrollBar getScrollbar() {
        return mScrollbar;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after super.onDraw, so the thumb lies over whatever that call draws.
        mScrollbar.draw(canvas);
    }
}
