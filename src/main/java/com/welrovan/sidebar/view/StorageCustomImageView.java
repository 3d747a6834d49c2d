/*
 * Draws a filled pie wedge over the image. The wedge starts at twelve o'clock and sweeps clockwise
 * by the angle given to setProgress, which also picks the fill colour from that angle.
 * onSizeChanged records the view size that onDraw uses to centre the wedge and size its radius.
 * The sidebar style read at construction picks one of two radius ratios.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.ColorRes;

public class StorageCustomImageView extends ImageView {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Degrees of the wedge, set only by setProgress, so the wedge has no sweep until the first
     * call.
     */
    private int sweepAngle;
    private RectF arcRect;
    /**
     * Read once in init; being public it can be overwritten, and onDraw uses whatever value it
     * holds at draw time.
     */
    public int style;

    public StorageCustomImageView(Context context) {
        super(context);
        init(context);
    }

    public StorageCustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StorageCustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StorageCustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        arcRect = new RectF();
        style = SiderBarConfigActivity.getSidebarStyle(context);
    }

    /**
     * degrees is a sweep, 0..360. Up to 180 is normal, 181..270 is warning, and above 270 is
     * danger, so 200 shows the warning colour. The value is not clamped.
     */
    public final void setProgress(int degrees) {
        if (degrees <= 180) {
            this.paint.setColor(getResources().getColor(ColorRes.storage_arc_normal));
        } else if (degrees > 180 && degrees <= 270) {
            this.paint.setColor(getResources().getColor(ColorRes.storage_arc_warning));
        } else {
            this.paint.setColor(getResources().getColor(ColorRes.storage_arc_danger));
        }
        // The colour is set before the sweep is stored, so the redraw that invalidate schedules
        // uses the matching colour.
        this.sweepAngle = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // moves the origin to the view's centre
        canvas.translate(viewWidth / 2f, viewHeight / 2f);
        float outerRadius;
        // Style 4 gets a smaller wedge: for a 200 by 200 view the radius is 200 / 2.585 ≈ 77.4 px,
        // against 200 / 2.32 ≈ 86.2 px for other styles.
        if (style == 4) {
            // outer radius
            outerRadius = (float) (Math.min(viewWidth, viewHeight) / 2.585);
        } else {
            // outer radius
            outerRadius = (float) (Math.min(viewWidth, viewHeight) / 2.32);
        }
        // draws the arc
        arcRect.set(-outerRadius, -outerRadius, outerRadius, outerRadius);
        // Canvas angles start at three o'clock and grow clockwise, so 270 is twelve o'clock;
        // useCenter true closes the arc through the centre into a solid wedge, and a sweep of 90
        // fills the top-right quarter.
        canvas.drawArc(arcRect, 270, sweepAngle, true, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Until the first size change both fields are 0, which gives a radius of 0 and a wedge
        // with no area.
        super.onSizeChanged(w, h, oldw, oldh);
        // keeps the view's width and height
        viewWidth = w;
        viewHeight = h;
    }

}
