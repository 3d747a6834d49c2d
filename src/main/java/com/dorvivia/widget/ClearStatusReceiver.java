package com.dorvivia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refreshes the boost widget's ring when memory was cleaned elsewhere. */
final class ClearStatusReceiver extends BroadcastReceiver {
    private final ClearViewIconCircle circle;

    ClearStatusReceiver(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        circle.updateProgress();
    }
}
