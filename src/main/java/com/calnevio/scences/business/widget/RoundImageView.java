/*
 * Draws the view's drawable as a bitmap shader filling a rounded rectangle or a circle, using XML
 * attributes read once in the constructor. On each onDraw the drawable, or a placeholder resource,
 * is turned into a Bitmap. The shader is then scaled to exactly fill the view, and a shape is
 * filled with that paint. The bounds rectangle is created in onSizeChanged and reset on every
 * draw. Corner flags either paint extra squares or push the rectangle past the edges, which
 * changes which corners look rounded.
 */
package com.calnevio.scences.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnevio.scences.RoundStyles;
import com.calnevio.scences.business.util.DebugLog;
import com.calnevio.scences.business.util.DisplayUtils;

public class RoundImageView extends ImageView {
   /**
    * Default radius is 7dp converted to pixels; the cornerRadius attribute replaces it, and the
    * same value sizes the corner squares painted in onDraw.
    */
   private float cornerRadius = DisplayUtils.dpToPx(7.0F);
    private RectF bounds;
    private Matrix shaderMatrix;
    private Paint paint;

    private boolean roundBottomRight;
    private boolean roundBottomLeft;
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean extendBottomRight;
    private boolean extendBottomLeft;
    private boolean circle;

    /**
     * Drawable resource drawn when getDrawable() returns null; 0 means no placeholder, and the
     * view then draws nothing.
     */
    private int placeholderResId;


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, RoundStyles.RoundImageView);
        roundBottomRight = a.getBoolean(RoundStyles.RoundImageView_roundBottomRight, false);
        roundBottomLeft = a.getBoolean(RoundStyles.RoundImageView_roundBottomLeft, false);
        roundTopLeft = a.getBoolean(RoundStyles.RoundImageView_roundTopLeft, false);
        roundTopRight = a.getBoolean(RoundStyles.RoundImageView_roundTopRight, false);
        extendBottomRight = a.getBoolean(RoundStyles.RoundImageView_extendBottomRight, false);
        extendBottomLeft = a.getBoolean(RoundStyles.RoundImageView_extendBottomLeft, false);
        circle = a.getBoolean(RoundStyles.RoundImageView_circle, false);
        cornerRadius = a.getDimension(RoundStyles.RoundImageView_cornerRadius, cornerRadius);
        a.recycle();
        // One Matrix and one anti-aliased Paint are reused across draws; only the shader set on
        // the paint is replaced each time.
        shaderMatrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();

            if (drawable == null && placeholderResId != 0) {
                drawable = getContext().getResources().getDrawable(placeholderResId);
            }

            if (drawable != null) {
                if (drawable != null) {
                    Bitmap bitmap;

                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        // A nine-patch is rendered at the view's size once the view has a non-zero
                        // size, so it stretches to fit; before that its intrinsic size is used.
                        // For other non-bitmap drawables an intrinsic size of -1 makes
                        // createBitmap throw, and the catch below swallows it.
                        if (drawable instanceof NinePatchDrawable) {
                            if (getWidth() != 0 && getHeight() != 0) {
                                width = getWidth();
                                height = getHeight();
                            }
                        }
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas bitmapCanvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(bitmapCanvas);
                    }

                    BitmapShader bitmapShader= new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    // Separate X and Y scales stretch the bitmap to the view without keeping its
                    // aspect ratio: a 200x100 bitmap in a 100x100 view gives scaleX 0.5 and scaleY
                    // 1.0.
                    float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                    float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                    shaderMatrix.setScale(scaleX, scaleY);
                    bitmapShader.setLocalMatrix(shaderMatrix);
                    paint.setShader(bitmapShader);
                }
                // Centre and radius use int division and the circle is inset by 4px: a view 101px
                // wide gives centre x 50 and radius 46, and the height never affects the radius.
                if (circle) {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                            getWidth() / 2 - 4, paint);
                    return;
                }

                // Back to the view's size first, so the extensions do not add up over redraws.
                bounds.set(0, 0, getWidth(), getHeight());
                // Extending moves the right (or left) and bottom edges 20px past the view, so the
                // rounding of those corners lies beyond the view's area; with both flags set the
                // bottom grows by 40.
                if (extendBottomRight) {
                    bounds.bottom += 20f;
                    bounds.right += 20f;
                }

                if (extendBottomLeft) {
                    bounds.bottom += 20f;
                    bounds.left -= 20f;
                }

                // bounds is created in onSizeChanged, so drawing depends on a size having been set.
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

                // Each true corner flag paints a cornerRadius-sized square over that corner with
                // the same shader, filling the rounded cut so that corner shows square.
                if (roundTopLeft) {
                    canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
                }

                if (roundTopRight) {
                    canvas.drawRect(getWidth() - cornerRadius, 0, getWidth(), cornerRadius, paint);
                }

                if (roundBottomLeft) {
                    canvas.drawRect(0, getHeight() - cornerRadius, cornerRadius, getHeight(), paint);
                }

                if (roundBottomRight) {
                    canvas.drawRect(getWidth() - cornerRadius, getHeight() - cornerRadius, getWidth(), getHeight(), paint);
                }

            }

        } catch (final Exception e) {
            // Any failure while drawing, such as a zero-sized bitmap, ends this frame's drawing
            // without an error; the stack trace is printed only when debug logging is on.
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built from the new size; onDraw resets it to the same 0, 0, width, height before
        // applying any extension.
        bounds = new RectF(0, 0, getWidth(), getHeight());
    }


}
