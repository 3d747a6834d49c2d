/*
 * Shows the interstitial ad as a full-width dialog. It first runs the parent's intent handling,
 * then blanks a TextView found two levels above the content container and stretches the window to
 * the display width. Stopping the activity also finishes it, so leaving the dialog ends it and
 * releases its ad.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnevio.scences.Layouts;

public class DialogAdActivity extends InterstitialActivity implements View.OnClickListener {

    @Override
    protected
    @LayoutRes
    final int getLayoutResId() {
        return Layouts.activityDialogAd;
    }

    @Override
    protected final void applyIntent(Intent intent) {
        super.applyIntent(intent);

        // Goes up from the content container to its grandparent. If that view's first child is a
        // TextView, its text is cleared and made transparent so nothing shows above the ad.
        ViewGroup parent = (ViewGroup) contentContainer.getParent();
        if (null != parent) {
            parent = (ViewGroup) parent.getParent();
            if (null != parent && parent.getChildCount() > 0) {
                View view = parent.getChildAt(0);
                if (view instanceof TextView) {
                    ((TextView) view).setText("");
                    ((TextView) view).setTextColor(Color.TRANSPARENT);
                }
            }
        }

        Window window = getWindow();
        WindowManager windowManager = getWindowManager();
        if (null != window && null != windowManager) {
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width changes, and the height keeps its current window attribute.
            // Display.getWidth reports the display width in pixels.
            layoutParams.width = display.getWidth();
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The finish override in the parent releases the ad view, so a stopped dialog holds no ad.
        finish();
    }
}
