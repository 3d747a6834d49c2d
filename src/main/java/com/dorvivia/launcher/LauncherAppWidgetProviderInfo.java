package com.dorvivia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/** A system widget provider as the picker lists it. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public LauncherAppWidgetProviderInfo() {
    }

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** A copy of the system's provider info. */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        Parcel p = Parcel.obtain();
        try {
            info.writeToParcel(p, 0);
            p.setDataPosition(0);
            return new LauncherAppWidgetProviderInfo(p);
        } finally {
            p.recycle();
        }
    }
}
