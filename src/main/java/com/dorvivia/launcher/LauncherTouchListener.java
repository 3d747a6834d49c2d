/*
 * Gives launcher buttons touch feedback: the five buttons listed by id get a scale animation on
 * every touch event, and any view using this listener vibrates on finger-down when dock vibration
 * is enabled. It always returns false, so the touch is not consumed and the view's own click
 * handling still runs.
 */
package com.dorvivia.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

final class LauncherTouchListener implements View.OnTouchListener {
    final Launcher host;

    LauncherTouchListener(Launcher launcher) {
        host = launcher;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        if (v.getId() == R.id.add_button
                || v.getId() == R.id.wallpaper_button
                || v.getId() == R.id.widget_button
                || v.getId() == R.id.settings_button
                || v.getId() == R.id.kk_settings_button) {
            Launcher.onclickScaleAnimation(host, v, ev);
        }

        final int action = ev.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (SettingData.getDockEnableVibration(host)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
        return false;
    }
}
