/*
 * Reads the style and app list stored under its id, then rebuilds one clickable icon per matching
 * app in the launcher's all-apps list. onLayout positions the icons itself, on a circle or in a
 * grid. While attached, it listens on the widget prefs and rebuilds on any key ending in its id.
 */
package com.dorvivia.widget.freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvivia.launcher.AppInfo;
import com.dorvivia.launcher.LauncherAppState;
import com.dorvivia.widget.WidgetSetupActivity;

/**
 * The free-style widget (8091): the apps chosen in its setup screen, placed on a circle (style 0) or in a grid
 * (style 1); a tap starts the app. It redraws when its settings are stored again.
 */
public class FreeStyleWidgetView extends ViewGroup implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Item id used as the suffix of both pref keys; it must equal the id the setup screen saved
     * under.
     */
    private final long mId;
    /**
     * 0 selects the circle layout, and any other value takes the grid branch in onLayout.
     */
    int mStyle;

    public FreeStyleWidgetView(Context context, long id) {
        super(context);
        mId = id;
        setBackgroundColor(0x6037474F);
        update();
    }

    void update() {
        SharedPreferences prefs = WidgetSetupActivity.prefs(getContext());
        mStyle = prefs.getInt("free_style_" + mId, 0);
        // All children are removed first so a rebuild never duplicates icons.
        removeAllViews();
        for (String app : prefs.getString("free_style_apps_" + mId, "").split(";")) {
            // A malformed or empty entry unflattens to null, which equals no component, so it adds
            // no icon.
            final ComponentName component = ComponentName.unflattenFromString(app);
            // Icons follow the stored order; a stored app missing from the all-apps list gets no
            // icon.
            for (AppInfo info : LauncherAppState.getInstance().getModel().mBgAllAppsList.data) {
                if (info.componentName.equals(component)) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageBitmap(info.iconBitmap);
                    icon.setContentDescription(info.title);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity
                    // context such as a view's.
                    icon.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                    addView(icon);
                }
            }
        }
        // The child count changed, so layout must run again.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int w = r - l, h = b - t;
        // Columns are ceil(sqrt(n)), and rows are just enough to hold n. For example, n = 5 gives
        // 3 columns and 2 rows, and n = 0 gives 0 for both, which the guards keep out of the
        // divisions.
        int columns = (int) Math.ceil(Math.sqrt(n));
        int rows = columns == 0 ? 0 : (n + columns - 1) / columns;
        // Circle icons are a quarter of the shorter side. Grid icons are three quarters of the
        // smaller cell side; for 400x300 with 3 columns and 2 rows that is min(133, 150) * 3 / 4 =
        // 99.
        int size = mStyle == 0 ? Math.min(w, h) / 4 : columns == 0 ? 0 : Math.min(w / columns, h / rows) * 3 / 4;
        for (int i = 0; i < n; i++) {
            int cx, cy;
            if (mStyle == 0) {
                // Starting at -π/2 puts the first icon at the top, and the rest follow clockwise
                // (screen y grows downward), spaced 2π/n apart.
                double angle = 2 * Math.PI * i / n - Math.PI / 2;
                // A lone icon sits at the centre; otherwise the radius keeps every icon inside the
                // shorter side.
                int radius = n == 1 ? 0 : (Math.min(w, h) - size) / 2;
                cx = w / 2 + (int) (radius * Math.cos(angle));
                cy = h / 2 + (int) (radius * Math.sin(angle));
            } else {
                // Centres each icon in its cell: column c of k is at w*(2c+1)/(2k), so w = 300 and
                // k = 3 give 50, 150 and 250.
                cx = w * (2 * (i % columns) + 1) / (2 * columns);
                cy = h * (2 * (i / columns) + 1) / (2 * rows);
            }
            // Bounds are relative to this view; for odd sizes, the integer halves lose a pixel.
            getChildAt(i).layout(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The "_" + id suffix matches both free_style_<id> and free_style_apps_<id>; a null key is
        // skipped.
        if (key != null && key.endsWith("_" + mId)) {
            update();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WidgetSetupActivity.prefs(getContext()).registerOnSharedPreferenceChangeListener(this);
        // Rebuilds because settings may have been stored while no listener was registered.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        WidgetSetupActivity.prefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }
}
