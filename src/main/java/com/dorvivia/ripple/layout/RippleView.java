/*
 * Keeps the touch-down point. On each click it starts a 200 ms animation that grows a translucent
 * circle from that point up to the view's larger side, drawn over the children. The listener is
 * called inside performClick, just after the ripple starts, not when the ripple ends.
 */
package com.dorvivia.ripple.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A frame that draws a growing circle from the touch point when tapped, then tells its listener. */
public class RippleView extends FrameLayout {
    private OnRippleCompleteListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX, mY, mRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0x40000000);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The point is stored on down, so a later click ripples from where the finger landed.
            // A click made without a touch reuses the last stored point.
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ValueAnimator anim = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
        anim.setDuration(200);
        anim.addUpdateListener(a -> {
            mRadius = (Float) a.getAnimatedValue();
            invalidate();
        });
        anim.start();
        mRadius = 0;
        if (mListener != null) {
            mListener.onComplete();
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The circle is hidden at 0 and once the radius reaches the larger side, so it vanishes
        // when the animation ends at that value (300 for a 300x100 view).
        if (mRadius > 0 && mRadius < Math.max(getWidth(), getHeight())) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
