package com.dorvivia.launcher.util;

import android.content.Context;

/**
 * App-level helpers of the launcher.
 */
public final class AppUtil {
    /** Set only by a completed purchase; there is no billing service here, so it stays unpaid. */
    static boolean sIsPrimeUser;

    private AppUtil() {
    }

    public static boolean getIsPrimeUser() {
        return sIsPrimeUser;
    }

    /** Whether the user bought the ad-free version. */
    public static boolean isPrimeUser(Context context) {
        return getIsPrimeUser();
    }

    // desktop: the launcher's own actions as intents
    /** The intent of the launcher's own action named host, kept by shortcuts and gestures. */
    public static android.content.Intent getIntentURI(String packageName, String host) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(com.dorvivia.launcher.Launcher.URI_SCHEMA + "://" + host));
        intent.setPackage(packageName);
        return intent;
    }
}
