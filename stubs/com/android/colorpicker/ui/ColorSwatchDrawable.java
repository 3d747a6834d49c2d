// Stand-in for the colour picker module's swatch drawable (own code): a filled circle of the colour with a thin
// grey ring, so that white shows too.
package com.android.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ColorSwatchDrawable extends Drawable {
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSwatchDrawable(Resources res, int color) {
        mFill.setColor(color);
        mRing.setColor(0xFF9E9E9E);
        mRing.setStyle(Paint.Style.STROKE);
        mRing.setStrokeWidth(res.getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f - mRing.getStrokeWidth();
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r, mFill);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r, mRing);
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        mFill.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
