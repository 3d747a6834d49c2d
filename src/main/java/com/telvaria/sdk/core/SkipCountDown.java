/*
 * Counts down the initial skip delay once a second. It stores the milliseconds left in
 * VideoAdView.remainingMillis so that a pause can resume from there, and shows the whole seconds
 * left. When it finishes, the text is hidden and the close button is shown.
 */
package com.telvaria.sdk.core;

import android.os.CountDownTimer;
import android.view.View;

final class SkipCountDown extends CountDownTimer {
    private VideoAdView view;

    SkipCountDown(VideoAdView videoAdView, long millisInFuture) {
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
        this.view.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
