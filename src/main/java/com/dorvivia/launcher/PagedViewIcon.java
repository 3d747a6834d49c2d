/*
 * A picker TextView that shows an app's bitmap icon above its title and keeps the AppInfo as its
 * tag. It reports each touch-down to an optional callback, then leaves the rest of the touch
 * handling to TextView.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** An icon of the edit-mode picker (a tool or an app); tells its callback when it is pressed. */
public class PagedViewIcon extends TextView {
    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    private PressedCallback mPressedCallback;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromApplicationInfo(AppInfo info, PressedCallback cb) {
        Drawable icon = new FastBitmapDrawable(info.iconBitmap);
        int size = Utilities.getIconSize(getContext());
        // setCompoundDrawables uses the drawable's current bounds, so it needs this square of
        // getIconSize pixels, set here first.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTag(info);
        mPressedCallback = cb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback fires before TextView's own handling, and only for ACTION_DOWN, so it runs
        // once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mPressedCallback != null) {
            mPressedCallback.iconPressed(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * This clears a pressed look left over from an earlier touch and makes the drawables show the
     * unpressed state again.
     */
    public void resetDrawableState() {
        setPressed(false);
        refreshDrawableState();
    }
}
