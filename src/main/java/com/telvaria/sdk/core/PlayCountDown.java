package com.telvaria.sdk.core;

import android.os.CountDownTimer;

/**
 * Same behaviour as SkipCountDown. Used to resume from remainingMillis after a pause.
 */
final class PlayCountDown extends CountDownTimer {
    private VideoAdView view;

    PlayCountDown(VideoAdView videoAdView, long millisInFuture) {
        super(millisInFuture, 1000);
        this.view = videoAdView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.view.remainingMillis = 0;
        this.view.countdownText.setVisibility(8);
        this.view.closeButton.setVisibility(0);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        this.view.remainingMillis = millisUntilFinished;
        this.view.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
