/*
 * Holds static device facts: API-level flags computed at class load, fixed board and model name
 * lists, a board-name check and a cached large-screen test. DisplayUtils reads supportsApi14,
 * isMeizuBoard and isLargeScreen when working out screen metrics.
 */
package com.calnevio.scences.business.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

public final class DeviceUtils {

    public static int defaultDpi = 72;

    /**
     * Once set, isLargeScreen returns the stored largeScreen and no longer reads any context.
     */
    private static boolean largeScreenChecked = false;

    private static boolean largeScreen = false;

    public static int operatorUnknown = 0;

    public static int operatorCm = 1;

    public static int operatorCt = 2;

    public static boolean supportsApi8;

    public static boolean supportsApi11;

    public static boolean supportsApi12;

    public static boolean supportsApi14;

    public static boolean isAndroid40;

    public static boolean supportsApi16;

    public static final boolean supportsApi18;

    public static final boolean supportsApi19;

    public static final boolean supportsApi21;

    public static boolean preApi11;

    static {
        supportsApi8 = Build.VERSION.SDK_INT >= 8;
        supportsApi11 = Build.VERSION.SDK_INT >= 11;
        supportsApi12 = Build.VERSION.SDK_INT >= 12;
        supportsApi14 = Build.VERSION.SDK_INT >= 14;
        // True only on API 15 or later when the release string is exactly 4.0.4.
        isAndroid40 = Build.VERSION.SDK_INT >= 15
                && Build.VERSION.RELEASE.equals("4.0.4");
        supportsApi16 = Build.VERSION.SDK_INT >= 16;
        supportsApi18 = Build.VERSION.SDK_INT >= 18;
        supportsApi19 = Build.VERSION.SDK_INT >= 19;
        supportsApi21 = Build.VERSION.SDK_INT >= 21;
        preApi11 = Build.VERSION.SDK_INT < 11;
    }

    private static Method cachedMethod = null;

    private static final String[] legacy3gModels = {"3GW100", "3GW101",
            "3GC100", "3GC101"};

    private static final String[] meizuBoards = {"m9", "M9", "mx", "MX"};

    private static final String[] meizuM9Boards = {"m9", "M9"};

    private static final String[] sonyD2Models = {"D2-0082", "d2-0082"};

    private static final String[] htcModels = {"HTC One X", "HTC One S",
            "HTC Butterfly", "HTC One XL", "htc one xl",
            "HTC Droid Incredible 4G LTE", "HTC 802w",};

    private static final String[] lgModels = {"HTC One_M8", "LG-F460K",
            "LG-D850", "LG-D851", "LG-D855", "LG G3", "VS985 4G", "LG-D724",
            "G Vista",};

    private static final String[] motorolaModels = {"xt1030", "xt1080",
            "droid ultra", "droid maxx",};

    public static String carrierMobile = "cm";

    public static String carrierTelecom = "ct";

    public static String carrierUnicom = "cu";

    private static boolean carrierProbed = false;

    private static boolean boardProbed = false;

    private static boolean modelProbed = false;

    private static boolean osProbed = false;

    /**
     * Exact, case-sensitive match of Build.BOARD against meizuBoards, which is why upper- and
     * lower-case variants are listed; a null board gives false.
     */
    public static boolean isMeizuBoard() {
        boolean ret = false;
        final String[] labels = meizuBoards;
        final String targetTag = Build.BOARD;
        if (targetTag != null) {
            for (final String tag : labels) {
                if (targetTag.equals(tag)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * The first call's context fixes the result for the life of the process; later calls ignore
     * their argument.
     */
    public static boolean isLargeScreen(final Context context) {

        if (largeScreenChecked) {
            return largeScreen;
        }
        largeScreenChecked = true;

        // Keeps only the size bits of screenLayout; since LARGE's constant is below XLARGE's, both
        // count as large, while SMALL, NORMAL and UNDEFINED do not.
        largeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        return largeScreen;
    }
}
