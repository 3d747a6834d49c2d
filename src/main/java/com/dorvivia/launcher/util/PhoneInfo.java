package com.dorvivia.launcher.util;

import android.content.Context;
import android.os.Build;

public final class PhoneInfo {
    private PhoneInfo() {
    }

    /** The device and app facts a feedback mail starts with. */
    public static String getUserSystemInfo(Context context) {
        return "\n\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")\nApp: " + AppUtil.getVersionName(context) + "\n";
    }
}
