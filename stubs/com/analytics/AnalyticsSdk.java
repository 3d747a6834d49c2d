// Stand-in for the analytics SDK that the app reports to (not its code): onPause(context) marks a screen paused,
// onResume(context) resumed, reportError(context, error) reports a caught error. Nothing is sent; each call is
// written to the log under the tag "AnalyticsSdk".
package com.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsSdk {
    public static void onPause(Context context) {
        Log.i("AnalyticsSdk", "pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.i("AnalyticsSdk", "resume " + context.getClass().getName());
    }

    public static void reportError(Context context, Throwable error) {
        Log.w("AnalyticsSdk", "error", error);
    }
}
