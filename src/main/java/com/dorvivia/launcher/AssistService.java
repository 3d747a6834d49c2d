package com.dorvivia.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by LauncherService for keep-alive: it enters the foreground under the same id and leaves
 * it again, so the shared notification goes away while LauncherService stays in the foreground.
 */
public class AssistService extends Service {
    private final LocalBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
