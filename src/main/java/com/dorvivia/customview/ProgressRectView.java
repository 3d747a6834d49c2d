/*
 * Draws mTotalPage equal bars across the view's width with 8-pixel gaps. The first mCurrentStep
 * bars use opaque white and the rest translucent white.
 */
package com.dorvivia.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The wizard's progress: one bar per page, the pages up to the current step filled. */
public class ProgressRectView extends View {
    private final Paint mDone = new Paint();
    private final Paint mTodo = new Paint();
    private int mTotalPage = 1;
    private int mCurrentStep;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDone.setColor(0xFFFFFFFF);
        mTodo.setColor(0x60FFFFFF);
    }

    public void setTotalPage(int total) {
        // Kept at least 1, so onDraw never divides by zero.
        mTotalPage = Math.max(1, total);
    }

    public void setCurrentStep(int step) {
        mCurrentStep = step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8;
        // Example: width 300 with 3 pages gives bars (300 − 16) / 3 ≈ 94.67 wide, starting at 0,
        // 102.67 and 205.33, with the last one ending at 300.
        float w = (getWidth() - gap * (mTotalPage - 1)) / mTotalPage;
        for (int i = 0; i < mTotalPage; i++) {
            float left = i * (w + gap);
            canvas.drawRect(left, 0, left + w, getHeight(), i < mCurrentStep ? mDone : mTodo);
        }
    }
}
