package com.calnevio.scences.business.scenes.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calnevio.scences.business.scenes.StrategyListener;

/**
 * The notification scene of one function id: once the strategy is ready it asks for the
 * notification to be updated, through the SDK's local broadcast.
 */
public final class NotificationScene implements StrategyListener {
    public static final String ACTION_UPDATE_NOTIFICATION = "com.business.scene.ACTION_UPDATE_NOTIFICATION";
    private final Context context;
    private final int funId;

    public NotificationScene(Context context, int funId) {
        this.context = context.getApplicationContext();
        this.funId = funId;
    }

    @Override
    public void onStrategyReady() {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(ACTION_UPDATE_NOTIFICATION).putExtra("fun_id", funId));
    }
}
