package com.dorvivia.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one of the launcher's own widgets on the desktop. A finger held on it long-presses the host (its menu),
 * also where the widget's own views take taps; the rest of that touch then goes to no child.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    private final Runnable mLongPress = () -> mLongPressed = performLongClick();
    private boolean mLongPressed;
    private float mDownX, mDownY;

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressed = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                break;
        }
        return mLongPressed;
    }

    /**
     * Of a touch that no child takes only the finger-down passes onInterceptTouchEvent; its moves and lift come here
     * and are passed on there to cancel the long press. The view's own long press is left out (a second menu).
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(ev);
        }
        return true;
    }
}
