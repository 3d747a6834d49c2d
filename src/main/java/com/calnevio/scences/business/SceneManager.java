/*
 * Starts scene handling. It registers a receiver for the notification-update action, creates the
 * notification scene when the stored switch is on, notifies that scene asynchronously, and then
 * starts a new StrategyController.
 */
package com.calnevio.scences.business;

import android.content.Context;

import com.calnevio.scences.business.async.AsyncRunner;
import com.calnevio.scences.business.broadcast.BroadcastRegistrar;
import com.calnevio.scences.business.scenes.StrategyController;
import com.calnevio.scences.business.scenes.StrategyListener;
import com.calnevio.scences.business.scenes.notification.NotificationScene;
import com.calnevio.scences.business.util.Prefs;

public final class SceneManager {
    StrategyListener scene;
    private SceneReceiver receiver;
    private StrategyController scenesManager;

    public final void start(Context context) {
        receiver = new SceneReceiver(this);
        String[] actions = new String[]{NotificationScene.ACTION_UPDATE_NOTIFICATION};
        BroadcastRegistrar.subscribe().setActions(actions).dispatch(receiver);

        if ((Boolean) Prefs.getPref(context, "sp_key_switch_notification", true)) {
            // The scene is created only once. A later start reuses it but posts another InitTask.
            if (scene == null) {
                // A missing preference gives 16, and a stored 0 is also mapped to 16.
                int functionId = (Integer) Prefs.getPref(context, "sp_key_fun_id_notification", 16);
                if (functionId == 0) {
                    functionId = 16;
                }
                scene = new NotificationScene(context, functionId);
            }
            // InitTask runs later on AsyncRunner and reads scene, which is assigned just above.
            AsyncRunner.post(new InitTask(this));
        }
        scenesManager = new StrategyController(context);
        scenesManager.start();
    }
}
