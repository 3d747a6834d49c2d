package com.dorvivia.launcher;

import android.appwidget.AppWidgetProviderInfo;

/** A system widget provider as the picker lists it. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
}
