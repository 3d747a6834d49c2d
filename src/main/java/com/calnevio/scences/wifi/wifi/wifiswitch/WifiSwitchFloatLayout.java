/*
 * The root view of the floating window, holding the pulse rings, title, spinner, result icon and
 * message, plus static fade helpers. Child references are bound in onFinishInflate, so the view
 * must come from inflation, as in the controller's show. The pulse is a loop: show calls
 * startPulse, which animates the outer ring and posts PulseStartTask for the inner ring; the inner
 * ring's end posts PulseCheckTask, which calls startPulse again until reset sets stopped.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.scences.ViewIds;
import com.calnevio.scences.wifi.util.ScreenUtils;

public class WifiSwitchFloatLayout extends RelativeLayout {
    /**
     * Package-visible so that the pulse tasks can show, hide and move the rings.
     */
    View pulseOuter;
    View pulseInner;
    private ImageView switchIcon;
    private TextView titleText;
    private View contentView;
    private ImageView spinnerView;
    private ImageView resultIcon;
    private TextView messageText;
    private View slideView;
    /**
     * How far above its place the slide view starts; set in onFinishInflate.
     */
    private int slideDistance = 0;
    private Context context;
    private AnimatorSet pulseAnimSet;
    /**
     * Set by reset and cleared by show; PulseCheckTask reads it to end the loop.
     */
    boolean stopped;
    /**
     * The inner ring's animation set, written by PulseStartTask so that reset can cancel it.
     */
    AnimatorSet delayedAnimSet;

    public WifiSwitchFloatLayout(Context context) {
        super(context);
        this.context = context;
    }

    public WifiSwitchFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public WifiSwitchFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Animates the view's alpha from 0 to 1 over duration ms; the listener is added before start,
     * so it receives the end call.
     */
    public static void fadeIn(View view, int duration, Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        anim.setDuration(duration);
        anim.addListener(listener);
        anim.start();
    }

    /**
     * ObjectAnimator drives this through setAnimAlpha(int) on the target; the listener gets its
     * end call after 600 ms.
     */
    public static void fadeOut(View view, Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofInt(view, "animAlpha", 255, 0);
        anim.setDuration(600L);
        anim.addListener(listener);
        anim.start();
    }

    /**
     * The ring grows to reach past the screen height. For example, with heightPx 30 and a screen
     * height of 2400, scaleFactor is 2400 / 30 + 6 = 86.
     */
    final void startPulse() {
        int heightPx = ScreenUtils.toPx(10.0F, this.getContext());
        float scaleFactor = (float) ScreenUtils.getScreenHeight() / (float) heightPx + 6.0F;
        // Raises the ring by half its height; with 30 px it moves to y = -15.
        this.pulseOuter.setY(-heightPx / 2);
        ObjectAnimator outerScaleX = ObjectAnimator.ofFloat(this.pulseOuter, "scaleX", 1.0F, scaleFactor);
        outerScaleX.setDuration(800L);
        ObjectAnimator outerScaleY = ObjectAnimator.ofFloat(this.pulseOuter, "scaleY", 1.0F, scaleFactor);
        outerScaleY.setDuration(800L);
        ObjectAnimator outerAlpha = ObjectAnimator.ofFloat(this.pulseOuter, "alpha", 0.5F, 0.0F);
        outerAlpha.setDuration(800L);
        this.pulseAnimSet = new AnimatorSet();
        this.pulseAnimSet.play(outerScaleX).with(outerScaleY).with(outerAlpha);
        this.pulseAnimSet.start();
        // the inner ring follows shortly after the outer one
        this.postDelayed(new PulseStartTask(this, heightPx, scaleFactor), 700L);
    }

    /**
     * The fade-out's property: 255 is opaque, 0 transparent.
     */
    public void setAnimAlpha(int alpha) {
        // For example, 128 becomes an alpha of about 0.5.
        setAlpha(alpha / 255f);
    }

    public final TextView getMessageText() {
        return this.messageText;
    }

    public final void showResultIcon(int iconRes) {
        this.resultIcon.setImageResource(iconRes);
        fadeIn(this.resultIcon, 400, new LayoutEndListener(this));
    }

    /**
     * Sets the title, then fades the whole content view in over 300 ms; the listener receives the
     * end call.
     */
    public final void showTitle(int textResId, Animator.AnimatorListener endListener) {
        this.titleText.setText(textResId);
        ObjectAnimator contentIn = ObjectAnimator.ofFloat(contentView, "alpha", 0.0F, 1.0F);
        contentIn.setDuration(300L);
        contentIn.addListener(endListener);
        contentIn.start();
    }

    public final void hideContent(Animator.AnimatorListener animatorListener) {
        ObjectAnimator contentOut = ObjectAnimator.ofFloat(contentView, "alpha", 1.0F, 0.0F);
        // The 300 ms fade starts after a 300 ms delay, so the listener's end call comes about 600
        // ms after this call.
        contentOut.setDuration(300L).setStartDelay(300L);
        contentOut.addListener(animatorListener);
        contentOut.start();
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    /**
     * Rotates the spinner through 360 degrees at constant speed. A repeat count of 4 means five
     * turns, 2500 ms in all, followed by a single end call; a null listener is allowed.
     */
    public final void startSpinner(Animator.AnimatorListener animatorListener) {
        ObjectAnimator spinner = ObjectAnimator.ofFloat(spinnerView, "rotation", 0.0F, 360.0F);
        spinner.setRepeatCount(4);
        spinner.setDuration(500L);
        spinner.setInterpolator(new LinearInterpolator());
        if (animatorListener != null) {
            spinner.addListener(animatorListener);
        }
        spinner.start();
    }

    public final void showSwitchIcon() {
        switchIcon.setVisibility(View.VISIBLE);
    }

    public final void slideIn(Animator.AnimatorListener listener) {
        // Starts slideDistance pixels above its laid-out place and moves there over 400 ms.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(slideView, "translationY", -slideDistance, 0);
        slideIn.setDuration(400L);
        slideIn.addListener(listener);
        slideIn.start();
    }

    /**
     * Returns while either ring is visible, so repeated calls don't start overlapping loops; once
     * reset or PulseCheckTask hides the rings, the pulse can start again.
     */
    public final void show() {
        if (pulseOuter.getVisibility() == View.VISIBLE || pulseInner.getVisibility() == View.VISIBLE) {
            return;
        }
        this.stopped = false;
        this.pulseOuter.setVisibility(View.VISIBLE);
        this.startPulse();
    }

    /**
     * stopped is set before the cancels because cancelling still ends delayedAnimSet. The
     * PulseCheckTask that its end posts must then see stopped, so it hides the rings instead of
     * restarting them.
     */
    public final void reset() {
        this.stopped = true;
        if (this.pulseAnimSet != null) {
            this.pulseAnimSet.cancel();
        }
        if (this.delayedAnimSet != null) {
            this.delayedAnimSet.cancel();
        }
        this.pulseOuter.setVisibility(INVISIBLE);
        this.pulseInner.setVisibility(INVISIBLE);
        this.pulseAnimSet = null;
        this.delayedAnimSet = null;
    }

    public final ImageView getSpinnerView() {
        return this.spinnerView;
    }

    public final ImageView getSwitchIcon() {
        return this.switchIcon;
    }

    /**
     * Binds the child views once inflation finishes; every accessor and animation helper depends
     * on these references.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.slideView = findViewById(ViewIds.slide_view);
        this.switchIcon = findViewById(ViewIds.switch_icon);
        this.titleText = findViewById(ViewIds.title_text);
        this.contentView = findViewById(ViewIds.content_view);
        this.spinnerView = findViewById(ViewIds.spinner_view);
        this.resultIcon = findViewById(ViewIds.result_icon);
        this.messageText = findViewById(ViewIds.message_text);
        this.pulseOuter = findViewById(ViewIds.pulse_outer);
        this.pulseInner = findViewById(ViewIds.pulse_inner);
        // The same 60 through toPx as the controller's window height, so the slide view starts
        // fully above the window.
        this.slideDistance = ScreenUtils.toPx(60.0F, this.context);
    }
}
