/*
 * Draws # and A to Z stacked in equal bands down the view, and maps a touch height back to the
 * letter of its band. Each touch event except ACTION_UP passes that letter to the listener. onDraw
 * and letterAt use the same band height, which is the padded height divided by the 27 letters, so
 * a letter is reported where it is drawn.
 */
package com.dorvivia.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The drawer's A-Z bar: touching a letter hands it to the listener, which jumps to the first app under it. */
public class RulerView extends View {
    public static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public interface OnRulerChangeListener {
        void onRulerChange(char letter);
    }

    private OnRulerChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        mListener = listener;
    }

    /** The letter at a height inside the bar's padding. */
    public char letterAt(float y) {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scales the offset below the top padding to a band index. For a 270-pixel padded height,
        // y = top + 100 gives 100 * 27 / 270 = 10, the letter J. A zero or negative height gives
        // index 0.
        int i = h <= 0 ? 0 : (int) ((y - getPaddingTop()) * LETTERS.length() / h);
        // The clamp makes a touch above or below the bar still return # or Z.
        return LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, i)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length();
        mPaint.setTextSize(step * 0.8f);
        float x = (getWidth() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits 0.8 of a band down, which matches the text size of 0.8 band.
            canvas.drawText(LETTERS.substring(i, i + 1), x, getPaddingTop() + step * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mListener != null && ev.getActionMasked() != MotionEvent.ACTION_UP) {
            mListener.onRulerChange(letterAt(ev.getY()));
        }
        // The event is always consumed, so the later moves of the same gesture keep arriving.
        return true;
    }
}
