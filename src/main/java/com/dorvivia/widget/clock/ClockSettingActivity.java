/*
 * Setup screen for the clock widget that adds no choices of its own. start always passes item id
 * 8090, whatever mode is given, and OK broadcasts action_clock_view_update.
 */
package com.dorvivia.widget.clock;

import android.content.Context;

import com.dorvivia.widget.WidgetSetupActivity;

/** Settings of the clock widget; mode 101 creates one, 102 edits one. */
public class ClockSettingActivity extends WidgetSetupActivity {
    static final int CLOCK_WIDGET_ID = 8090;

    public static void start(Context context, int mode, boolean fromDrop) {
        start(context, ClockSettingActivity.class, CLOCK_WIDGET_ID, fromDrop);
    }

    @Override
    protected String resultAction() {
        return "action_clock_view_update";
    }
}
