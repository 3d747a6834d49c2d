package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

/**
 * A strip of tab titles of equal width; the selected tab is drawn in the strip's accent colour.
 */
public class ThemeTab extends LinearLayout {

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(int index, String title, OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(listener);
        addView(tab, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setSelectedTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? R.color.picks_tab_selected : R.color.picks_tab_text));
        }
    }
}
