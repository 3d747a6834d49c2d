package com.dorvivia.launcher.util;

import android.content.Context;
import android.provider.Settings;

public final class SystemUIUtils {
    private SystemUIUtils() {
    }

    /** Whether the user allowed one of this app's notification listeners. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
