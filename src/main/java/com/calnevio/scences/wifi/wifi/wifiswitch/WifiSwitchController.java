/*
 * Owns the floating Wi-Fi switch window. show inflates a WifiSwitchFloatLayout, adds it to the
 * WindowManager at the top of the screen and slides it in; hideAnimated fades it out and removes
 * it. restart runs the three step titles. Each title fade starts the spinner, StateEndListener
 * picks a result icon, ResultEndListener advances stepIndex and the detector's progress, and
 * ResetEndListener shows the next title. These listeners share the controller's package fields,
 * and several check floatLayout for null because hiding can clear it mid-sequence.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnevio.scences.Drawables;
import com.calnevio.scences.Layouts;
import com.calnevio.scences.Strings;
import com.calnevio.scences.business.util.ActivityNames;
import com.calnevio.scences.wifi.util.ScreenUtils;
import com.calnevio.scences.wifi.wifi.WifiSceneAdManager;

public class WifiSwitchController {
    private static final String className = WifiSwitchController.class.getName();
    /**
     * Titles for steps 0 to 2; showStep stops once stepIndex reaches their count, 3.
     */
    private static final int[] stepTitleIds = new int[]{Strings.step_title_first, Strings.step_title_second, Strings.step_title_third};
    Context appContext;
    WindowManager windowManager;
    WifiSwitchFloatLayout floatLayout;
    WifiSwitchCallback callback;
    WifiSwitchDetector detector;
    /**
     * Set by show and cleared by hideAnimated. It lets show remove an earlier window, and it keeps
     * a second hide from starting.
     */
    private boolean attached = false;
    /**
     * Allows one extra spinner pass per run in StateEndListener; restart clears it.
     */
    boolean autoDismissed = false;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Becomes true when the first addView fails and the window is added again as a toast type.
     */
    private boolean overlayFallback = false;
    /**
     * Index of the current step title; ResultEndListener increments it and restart sets it to 0.
     */
    int stepIndex = 0;
    /**
     * One shared instance, so every spinner pass in a run ends in the same StateEndListener.
     */
    AnimatorListenerAdapter stepEndListener = new StateEndListener(this);
    /**
     * Window height in pixels, computed once from ScreenUtils.toPx(60).
     */
    private int floatHeight;

    public WifiSwitchController(Context context, WifiSwitchCallback callback) {
        this.callback = callback;
        // Keeps the application context, which is used for the window service, strings and ad
        // loads instead of the caller's context.
        this.appContext = context.getApplicationContext();
        this.windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        this.floatHeight = ScreenUtils.toPx(60.0F, this.appContext);
    }

    /**
     * Sets the spinner to the success or failure image and fades it in over 500 ms; the end of the
     * fade passes the same flag to ResultEndListener. Does nothing without a layout.
     */
    void updateSwitchIcon(boolean result) {
        if (this.floatLayout != null) {
            if (result) {
                this.floatLayout.getSpinnerView().setImageResource(Drawables.ic_switch_success);
            } else {
                this.floatLayout.getSpinnerView().setImageResource(Drawables.ic_switch_failure);
            }

            WifiSwitchFloatLayout.fadeIn(this.floatLayout.getSpinnerView(), 500, new ResultEndListener(this, result));
        }

    }

    /**
     * Fades in the title for index and, through HashCheckListener, starts the spinner when that
     * fade ends. The bound is tested on stepIndex; both callers, ResetEndListener and restart,
     * pass stepIndex. Requires a non-null floatLayout.
     */
    final void showStep(int index) {
        if (!WifiSceneAdManager.getInstance().isAdReady()) {
            WifiSceneAdManager.getInstance().loadAd(this.appContext);
        }

        if (this.stepIndex < stepTitleIds.length) {
            // lets the end listener ignore a layout that was replaced meanwhile
            int hash = this.floatLayout.hashCode();
            this.floatLayout.showTitle(stepTitleIds[index], new HashCheckListener(this, hash));
        }

    }

    /**
     * Drops the layout reference and returns null. RemoveViewListener calls it only when no newer
     * layout has replaced the one it removed.
     */
    WifiSwitchFloatLayout clearFloatLayout() {
        this.floatLayout = null;
        return null;
    }

    /**
     * Sets autoDismissed and always returns true.
     */
    boolean markAutoDismissed() {
        this.autoDismissed = true;
        return true;
    }

    /**
     * Fades the content out after a 300 ms delay, and ResetEndListener then shows the next title.
     */
    void hideContentAndReset() {
        if (this.floatLayout != null) {
            this.floatLayout.hideContent(new ResetEndListener(this));
        }

    }

    public final void show() {
        this.detector = WifiSwitchDetector.getInstance();
        // A window still attached from an earlier show is removed first; removal errors are
        // ignored because the view may already be gone.
        if (this.attached) {
            try {
                this.windowManager.removeView(this.floatLayout);
            } catch (Exception ignored) {
            }

            this.floatLayout = null;
        }

        // Inflated without a parent, so the window manager sizes it from layoutParams alone.
        this.floatLayout = (WifiSwitchFloatLayout) LayoutInflater.from(this.appContext).inflate(Layouts.wifi_switch_float, null);
        this.floatLayout.getSwitchIcon().setOnClickListener(new ClickListener(this));
        // The switch icon starts hidden until showIcon makes it visible.
        this.floatLayout.getSwitchIcon().setVisibility(View.GONE);
        this.overlayFallback = false;
        // Full width, floatHeight tall, not focusable and not touch-modal, so touches outside the
        // strip reach the window below.
        // Android 8 and later refuse TYPE_PHONE to apps and take the overlay type in its place.
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, this.floatHeight, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        if (this.overlayFallback) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        this.layoutParams.gravity = Gravity.TOP;
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The window is added without a check when the app targets below M or runs below M;
        // otherwise it needs the overlay permission. In every case attached is set afterwards.
        if ((ActivityNames.getTargetSdkVersion(this.appContext) < Build.VERSION_CODES.M ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        Settings.canDrawOverlays(this.appContext) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            try {
                this.windowManager.addView(this.floatLayout, this.layoutParams);
                this.overlayFallback = false;
            } catch (Exception e) {
                // retry as a toast window when the phone window type is refused
                this.overlayFallback = true;
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                // If this second add also throws, the exception leaves show before attached is set
                // or the slide-in starts.
                this.windowManager.addView(this.floatLayout, this.layoutParams);
            }
        }

        this.attached = true;
        // Slides the content down into view; no step starts here.
        this.floatLayout.slideIn(new ShowEndListener(this));
    }

    /**
     * This and the other public accessors below dereference floatLayout without a null check, so
     * they need a layout from show that the hide has not yet cleared.
     */
    public final void setIconRes(int res) {
        this.floatLayout.showResultIcon(res);
    }

    /**
     * With val, resId is a format string whose argument val fills; with null, the resource text is
     * shown as it stands.
     */
    public final void setTitle(int resId, String val) {
        if (val != null) {
            this.floatLayout.getTitleText().setText(this.appContext.getString(resId, val));
        } else {
            this.floatLayout.getTitleText().setText(resId);
        }

    }

    public final void setMessage(String message) {
        this.floatLayout.getMessageText().setText(message);
    }

    public final ImageView getIcon() {
        return this.floatLayout.getSpinnerView();
    }

    /**
     * Sets the message text and fades it in over 400 ms.
     */
    public final void showMessage(int msgRes) {
        this.floatLayout.getMessageText().setText(msgRes);
        WifiSwitchFloatLayout.fadeIn(this.floatLayout.getMessageText(), 400, new NoopEndListener(this));
    }

    /**
     * Removes the window at once, without animation. attached, floatLayout and the callback are
     * left as they were, so a later hideAnimated still runs; its removal error is swallowed in
     * RemoveViewListener, which then reports onFinished.
     */
    public final void dismiss() {
        if (this.floatLayout != null) {
            try {
                this.windowManager.removeView(this.floatLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears attached first, so repeat calls do nothing. The window is removed, and onFinished
     * fires unless show has made a new layout meanwhile, when the fade ends.
     */
    public final void hideAnimated() {
        if (this.floatLayout != null && this.attached) {
            this.attached = false;
            WifiSwitchFloatLayout.fadeOut(this.floatLayout, new RemoveViewListener(this));
        }

    }

    public final void showIcon() {
        this.floatLayout.showSwitchIcon();
    }

    /**
     * Starts a run: resets stepIndex and autoDismissed, starts the pulse and fades in the first
     * title. Requires a layout from show.
     */
    public final void restart() {
        this.stepIndex = 0;
        this.autoDismissed = false;
        this.floatLayout.show();
        this.showStep(this.stepIndex);
    }

    /**
     * Stops the pulse loop and hides both rings.
     */
    public final void reset() {
        this.floatLayout.reset();
    }
}
