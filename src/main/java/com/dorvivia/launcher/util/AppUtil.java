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
}
