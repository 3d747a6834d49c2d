/*
 * Keeps one view given by the caller and places it in the row's widget_frame each time the row is
 * bound.
 */
package com.dorvivia.launcher.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A preference that shows a view of the caller's (the applied icon theme's icon) in its widget area.
 */
public class IconPreference extends Preference {
    private View mWidget;

    public IconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidgetLayout(View widget) {
        mWidget = widget;
        // Asks the list to rebind, so the new view appears.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null && mWidget != null) {
            // A view may have only one parent; after a rebind it can still sit in an earlier row's
            // frame, and addView would throw.
            if (mWidget.getParent() != null) {
                ((ViewGroup) mWidget.getParent()).removeView(mWidget);
            }
            // Drops whatever the frame already held, so only the widget is shown.
            frame.removeAllViews();
            frame.addView(mWidget);
            frame.setVisibility(View.VISIBLE);
        }
    }
}
