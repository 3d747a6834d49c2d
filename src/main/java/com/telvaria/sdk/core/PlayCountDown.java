/*
 * Countdown used to resume after a pause. It ticks once a second and stores the time left in
 * VideoAdView.remainingMillis. When it finishes, the countdown text is hidden and the close button
 * is shown.
 */
package com.telvaria.sdk.core;

import android.os.CountDownTimer;
import android.view.View;

final class PlayCountDown extends CountDownTimer {
    private VideoAdView view;

    PlayCountDown(VideoAdView videoAdView, long millisInFuture) {
        super(millisInFuture, 1000);
        this.view = videoAdView;
    }

    @Override
    public final void onFinish() {
        this.view.remainingMillis = 0;
        this.view.countdownText.setVisibility(View.GONE);
        this.view.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.view.remainingMillis = millisUntilFinished;
        // Integer division truncates, so 4600 ms left shows "4".
        this.view.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
