/*
 * Draws a row of five star bitmaps, centred horizontally, each shown full, half or empty according
 * to rating. onMeasure derives a square star size from the measured width and height. onDraw then
 * lays the stars out left to right at that size, spaced by starSpacing.
 */
package com.calnevio.scences.batmobi.batmobi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calnevio.scences.R;

public class RatingBar extends View {

    private Bitmap fullStar;
    private Bitmap halfStar;
    private Bitmap emptyStar;
    private int viewWidth;
    private int viewHeight;
    private Rect srcRect, destRect;
    private int starSize;
    /**
     * Measured in pixels.
     */
    private int starSpacing = 4;//星星间的距离
    private int maxStars = 5;//最大星星个数
    /**
     * Starts at maxStars, which draws every star full.
     */
    private float rating = maxStars;//满星

    private Paint paint;

    private PaintFlagsDrawFilter drawFilter;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        // Turns on anti-aliasing and bitmap filtering for the canvas, so the scaled star bitmaps
        // are drawn smoothly.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        //星星图片
        fullStar = BitmapFactory.decodeResource(getResources(), R.drawable.star_full);
        halfStar = BitmapFactory.decodeResource(getResources(), R.drawable.star_half);
        emptyStar = BitmapFactory.decodeResource(getResources(), R.drawable.star_empty);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The source is the whole bitmap, scaled into a starSize square.
        srcRect = new Rect(0, 0, fullStar.getWidth(), fullStar.getHeight());
        destRect = new Rect(0, 0, starSize, starSize);

        canvas.setDrawFilter(drawFilter);

        //让星星水平居中
        destRect.left = (viewWidth - starSize * maxStars - starSpacing * (maxStars - 1)) / 2;
        destRect.right = destRect.left + starSize;

        for (int i = 0; i < maxStars; i++) {
            if (i > 0) {
                destRect.left = destRect.right + starSpacing;
                destRect.right = destRect.left + starSize;
            }

            // Star i is full when rating >= i + 1, half when i + 0.5 <= rating < i + 1, and empty
            // otherwise. A rating of 3.7 gives three full stars, one half and one empty; 3.4 gives
            // three full and two empty.
            if (i + 0.5f <= rating) {
                if ((i + 1) > rating) {
                    canvas.drawBitmap(halfStar, srcRect, destRect, paint);
                } else {
                    canvas.drawBitmap(fullStar, srcRect, destRect, paint);
                }
            } else {
                canvas.drawBitmap(emptyStar, srcRect, destRect, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        //星星边长由宽高和星星个数决定，需减去星星间的间隙
        starSize = Math.min((viewWidth - (maxStars - 1) * starSpacing) / maxStars, viewHeight);
    }
}
