// Stand-in for the Batmobi ad SDK (not the real SDK): its log helper.
package com.batmobi;

import android.util.Log;

public class LogUtil {
    public static void out(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
