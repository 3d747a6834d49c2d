/*
 * Registers itself as its own click listener, so each click runs a 300 ms ValueAnimator. The
 * animator grows mRadius from 0 to the longer side and invalidates on every frame. onDraw paints a
 * translucent white circle of that radius at the centre over the text. When the animation ends,
 * the radius resets and the listener, if any, is called.
 */
package com.example.search.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A button that draws a growing circle from its centre when tapped and, when the circle has filled it, tells
 * its callback (set with setOnRippleCompleteListener).
 */
public class RippleView extends TextView implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private OnRippleCompleteListener mCallback;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x40FFFFFF);
        // Another setOnClickListener call would replace this listener and stop the ripple.
        setOnClickListener(this);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // The longer side always reaches past the corners from the centre; a 200x80 view animates
        // the radius to 200.
        ValueAnimator ripple = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
        ripple.setDuration(300);
        ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting the radius makes onDraw skip the circle once the ripple is over.
                mRadius = 0;
                invalidate();
                if (mCallback != null) {
                    mCallback.onComplete(RippleView.this);
                }
            }
        });
        ripple.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn at radius 0, which is the idle state.
        if (mRadius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
