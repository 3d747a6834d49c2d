/*
 * A picker entry that shows a preview image and a name built from widget, resolve or
 * launcher-widget info. On touch-down it schedules a short press 120 ms later, and an up or cancel
 * before then drops it. The first entry whose short press fires becomes the one shared target for
 * all entries and tells its listener. Release then asks for cleanup only on that target.
 */
package com.dorvivia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

/**
 * A widget, shortcut or wallpaper entry of the edit-mode picker: its preview and name. A press held a moment is
 * a short press, which lets the picker prepare the widget before a drag.
 */
public class PagedViewWidget extends LinearLayout {
    public interface ShortPressListener {
        void onShortPress(android.view.View v);

        void cleanUpShortPress();
    }

    /**
     * Shared by every instance. Only the runnable sets it, and only resetShortPressTarget clears
     * it, so after the first short press no other entry gets one until the reset.
     */
    private static PagedViewWidget sShortPressTarget;
    /**
     * If this is null, the short press does nothing and release asks for no cleanup.
     */
    public ShortPressListener mShortPressListener;
    private final Runnable mShortPress = () -> {
        if (sShortPressTarget == null && mShortPressListener != null) {
            sShortPressTarget = this;
            mShortPressListener.onShortPress(this);
        }
    };

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void resetShortPressTarget() {
        sShortPressTarget = null;
    }

    public void applyPreview(FastBitmapDrawable preview) {
        ((ImageView) findViewById(R.id.widget_preview)).setImageDrawable(preview);
    }

    public void setWidgetNameColor(int color) {
        TextView name = (TextView) findViewById(R.id.widget_name);
        if (name != null) {
            name.setTextColor(color);
        }
    }

    private void setName(CharSequence label) {
        TextView name = (TextView) findViewById(R.id.widget_name);
        if (name != null) {
            name.setText(label);
        }
    }

    /**
     * The name adds the span to the label, for example label "Clock" with span {4, 2} gives "Clock
     * 4x2". span needs at least two entries.
     */
    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int[] span, WidgetPreviewLoader loader) {
        setName(info.label + " " + span[0] + "x" + span[1]);
    }

    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info, WidgetPreviewLoader loader) {
        setName(info.loadLabel(pm));
    }

    public void applyFromLauncherAppWidgetInfo(LauncherAppWidgetInfo info, WidgetPreviewLoader loader) {
        setName(LauncherKKWidgetHost.getTitle(getContext(), info));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the normal pressed and click handling still happens. Returning true
        // regardless means this view gets the whole gesture.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            postDelayed(mShortPress, 120);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing the runnable cancels a short press that has not fired yet. The shared
            // target is not reset here, so cleanup runs on every later release of this view until
            // it is reset.
            removeCallbacks(mShortPress);
            if (sShortPressTarget == this && mShortPressListener != null) {
                mShortPressListener.cleanUpShortPress();
            }
        }
        return true;
    }
}
