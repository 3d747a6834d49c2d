/*
 * Draws a translucent full ring with a coloured arc of mSweepAngle degrees over it, running
 * clockwise from the top. The arc is green below 180, yellow from 180 and red from 270.
 * startLoading runs an endless 800 ms animator that turns the arc's start round the ring until
 * stopLoading cancels it.
 */
package com.dorvivia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The boost widget's memory ring (used memory as an angle), with a spinning arc while cleaning. */
public class LoadingCircle extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    float mSweepAngle;
    private ValueAnimator mSpin;
    private float mSpinAngle;

    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setSweepAngle(float angle) {
        mSweepAngle = angle;
        invalidate();
    }

    public void startLoading() {
        // Any running spin is cancelled first, so two animators never drive mSpinAngle at once.
        stopLoading();
        mSpin = ValueAnimator.ofFloat(0, 360);
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setDuration(800);
        mSpin.addUpdateListener(a -> {
            mSpinAngle = (Float) a.getAnimatedValue();
            invalidate();
        });
        mSpin.start();
    }

    public void stopLoading() {
        if (mSpin != null) {
            mSpin.cancel();
            mSpin = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width and at least 2 px, and the ring is inset by it so
        // the stroke fits. A 120x120 view gets a stroke of 10 and a 110 px square from 5 to 115.
        float stroke = Math.max(2, getWidth() / 12f);
        mPaint.setStrokeWidth(stroke);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        mBounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        mPaint.setColor(0x80FFFFFF);
        canvas.drawArc(mBounds, 0, 360, false, mPaint);
        mPaint.setColor(mSweepAngle >= 270 ? 0xFFFF5252 : mSweepAngle >= 180 ? 0xFFFFE373 : 0xFF80ED56);
        // -90 puts 0 degrees at the top, and while spinning the start moves on by the spin angle.
        canvas.drawArc(mBounds, mSpin != null ? mSpinAngle - 90 : -90, mSweepAngle, false, mPaint);
    }
}
