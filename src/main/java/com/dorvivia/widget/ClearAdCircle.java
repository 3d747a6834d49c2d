/*
 * Draws a percentage ring: a translucent full circle as the track, an arc running clockwise from
 * the top for sweepAngle degrees, and the percentage text centered inside. onSizeChanged must run
 * before onDraw, because it creates arcBounds and the center point. setSweepAngle stores the value
 * and invalidates so the ring is redrawn. The constructor derives the stroke width and text sizes
 * from dimension resources and a styled attribute, and prepares a linear animator from 0 to 270
 * whose updates go to an AdCircleListener.
 */
package com.dorvivia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.atop.launcher.R;

public class ClearAdCircle extends View {

    private Paint paint;

    /**
     * circle center
     */
    private float centerX;
    private float centerY;

    /**
     * circle radius
     */
    private float radius;

    /**
     * arc bounds
     */
    private RectF arcBounds;

    private float sweepAngle = 0;
    private float angle = 0;
    float offset = 0;

    /**
     * ring width
     */
    private float strokeWidth = 20;

    /**
     * numberWidth
     */
    private float textHalfWidth = 0;

    /**
     * number size
     */
    private float textSize = 70;

    private int textColor = 0xFF757575;

    /**
     * percentage size
     */
    private int textSizePx = 20;

    /**
     * ring Padding
     */
    private float ringPadding = 0;

    private float outerRadius = 0;
    private float innerRadius = 0;

    private float margin = 0;

    ValueAnimator animator;

    Rect textBounds = new Rect();

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        // The stroke is 1.5 times the dimension; for example, 8px becomes 8 / 2 * 3 = 12px.
        strokeWidth = strokeWidth / 2 * 3;

        margin = getResources().getDimension(R.dimen.clear_circle_margin);

        textSize = getResources().getDimension(R.dimen.clear_textSize);
        textSize *= 3;
        paint.setTextSize(textSize);
        textSize /= 4;

        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new AdCircleListener(this));
        animator.setInterpolator(new LinearInterpolator());

        TypedArray t = context.obtainStyledAttributes(attrs,
                com.dorvivia.launcher.R.styleable.ClearAdCircle);
        // Index 0 of the ClearAdCircle styleable is read as the percent text size, falling back to
        // 25px when unset. This is the size onDraw actually applies to the text.
        textSizePx = t.getDimensionPixelSize(0, 25);
        t.recycle();
    }


    /**
     * Sets the swept angle and redraws.
     */
    public final void setSweepAngle(float degrees) {
        sweepAngle = degrees;
        this.invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // A start angle of -90 puts zero at 12 o'clock, and drawArc angles run clockwise, so both
        // arcs grow from the top.
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        if (sweepAngle >= 280) {
            paint.setColor(0xFFFFE373);
        } else if (sweepAngle >= 180) {
            paint.setColor(0xFFFFE373);
        } else {
            paint.setColor(0xFF80ED56);
        }


        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        paint.setColor(textColor);

        paint.setStrokeWidth(0);
        paint.setTextSize(textSizePx);

        // Converts degrees to percent with integer math. 180 degrees gives 180 * 10 / 36 = 50, and
        // 360 gives 100%. Fractional degrees are truncated before multiplying.
        String percent = (int) sweepAngle * 10 / 36 + "%";
        textHalfWidth = paint.measureText(percent) / 2;

        paint.getTextBounds(percent, 0, percent.length() - 1, textBounds);

        // Shifting x left by half the measured text width centers it horizontally. Dropping the
        // baseline by half the bounds height centers it vertically.
        canvas.drawText(percent, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
    }

    /**
     * Computes the radius, the centre and the arc bounds for the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // For example, a 200x150 view with left padding 10 and margin 5 gets radius 75 - 10 - 5 =
        // 60. Only the left padding is subtracted.
        radius = Math.min(w / 2, h / 2) - getPaddingLeft() - margin;

        outerRadius = radius;
        innerRadius = outerRadius - ringPadding - strokeWidth;

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The bounds are the radius's square around the centre, inset by half the stroke, so the
        // ring stays a circle and its outer edge stays inside padding plus margin instead of
        // being clipped.
        arcBounds = new RectF(centerX - radius + ringPadding / 2 + strokeWidth / 2,
                centerY - radius + ringPadding / 2 + strokeWidth / 2,
                centerX + radius - ringPadding / 2 - strokeWidth / 2,
                centerY + radius - ringPadding / 2 - strokeWidth / 2);


        super.onSizeChanged(w, h, oldw, oldh);
    }
}
