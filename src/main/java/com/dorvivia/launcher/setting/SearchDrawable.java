/*
 * Draws one rectangle in the paint's colour whose shape picks fill or outline and corner radius,
 * with the logo at the left for the G shapes. update and setLogo change the state and invalidate;
 * draw reads it at each redraw.
 */
package com.dorvivia.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.welrovan.atop.launcher.R;

/**
 * The search bar's background in one of its shapes (0 rectangle, 1 round, 2 rectangular box, 3 rectangle with
 * G, 4 round with G, 5 none) and colour; the G shapes draw the logo (0..6 of the array pref_search_logo) at their
 * left, at full height or, after setScaleLogo, at two thirds.
 */
public class SearchDrawable extends Drawable {
    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mShape;
    private Drawable mLogo;
    private float mLogoScale = 1f;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mContext = context;
        update(shape, color);
        setLogo(logo);
    }

    public void update(int shape, int color) {
        mShape = shape;
        mPaint.setColor(color);
        mPaint.setStyle(shape == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
        // 2dp whatever the shape, so 6px at density 3; draw insets by half of it for every shape,
        // not only the outline.
        mPaint.setStrokeWidth(2 * mContext.getResources().getDisplayMetrics().density);
        invalidateSelf();
    }

    public void setLogo(int logo) {
        TypedArray logos = mContext.getResources().obtainTypedArray(R.array.pref_search_logo);
        // The index is clamped to the array: with 7 entries, 9 gives 6 and -1 gives 0.
        mLogo = logos.getDrawable(Math.max(0, Math.min(logo, logos.length() - 1)));
        logos.recycle();
        mLogoScale = 1f;
        invalidateSelf();
    }

    public void setScaleLogo(int logo) {
        setLogo(logo);
        // Must follow setLogo, which resets the scale to 1.
        mLogoScale = 2f / 3f;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (mShape == 5 || b.isEmpty()) {
            return;
        }
        RectF r = new RectF(b);
        // Half the stroke keeps an outline inside the bounds: a 6px stroke gives a 3px inset.
        float inset = mPaint.getStrokeWidth() / 2;
        r.inset(inset, inset);
        // Half the height rounds both ends fully; 0 leaves square corners.
        float radius = mShape == 1 || mShape == 4 ? r.height() / 2 : 0;
        canvas.drawRoundRect(r, radius, radius, mPaint);
        if ((mShape == 3 || mShape == 4) && mLogo != null) {
            // For a height of 90 the logo is 54 square at scale 1 and 36 after setScaleLogo.
            int size = (int) (b.height() * mLogoScale * 0.6f);
            // Starts a quarter of the height in from the left edge; top centres the logo
            // vertically.
            int left = b.left + b.height() / 4;
            int top = b.centerY() - size / 2;
            mLogo.setBounds(left, top, left + size, top + size);
            mLogo.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners, outline-only shapes and shape 5 leave see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
