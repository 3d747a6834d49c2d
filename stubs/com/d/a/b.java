// Stand-in for the analytics SDK bundled under the short name com.d.a.b (not its code): a(context) marks a
// screen paused, b(context) resumed, a(context, error) reports a caught error. Nothing is sent; each call is
// written to the log under the tag "AnalyticsSdk".
package com.d.a;

import android.content.Context;
import android.util.Log;

public class b {
    public static void a(Context context) {
        Log.i("AnalyticsSdk", "pause " + context.getClass().getName());
    }

    public static void b(Context context) {
        Log.i("AnalyticsSdk", "resume " + context.getClass().getName());
    }

    public static void a(Context context, Throwable error) {
        Log.w("AnalyticsSdk", "error", error);
    }
}
