/*
 * Draws a centred horizontal row of oval dots, one per page, with the active page's dot opaque
 * white and the rest translucent grey; PagedView calls setPages whenever its page count or target
 * page changes.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot for each page of a paged view; the current page's dot is solid white, the others grey.
 */
public class PageIndicator extends LinearLayout {
    public static final int TYPE_NORMAL = 0;
    private int mIndicatorType = TYPE_NORMAL;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setmIndicatorType(int type) {
        mIndicatorType = type;
    }

    /**
     * Existing dots are reused: extras are removed from the end and missing ones appended, so
     * going from 5 pages to 3 keeps the first three views. An active index outside 0..count-1
     * leaves every dot grey.
     */
    void setPages(int count, int active) {
        int size = DynamicGrid.pxFromDp(8, getResources().getDisplayMetrics());
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Half a dot of margin on each side leaves one full dot's width between neighbours.
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == active ? 0xFFFFFFFF : 0x80A0A0A0);
            getChildAt(i).setBackground(d);
        }
    }
}
