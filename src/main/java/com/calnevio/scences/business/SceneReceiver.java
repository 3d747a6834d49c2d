package com.calnevio.scences.business;

import android.content.Context;
import android.content.Intent;

import com.calnevio.scences.business.broadcast.BroadcastListener;
import com.calnevio.scences.business.scenes.notification.NotificationScene;

final class SceneReceiver implements BroadcastListener {
    final SceneManager owner;

    SceneReceiver(SceneManager manager) {
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the action registered in SceneManager.start is expected. A null action would throw
        // in the switch.
        switch (action) {
            case NotificationScene.ACTION_UPDATE_NOTIFICATION:
                return;
        }
    }
}
