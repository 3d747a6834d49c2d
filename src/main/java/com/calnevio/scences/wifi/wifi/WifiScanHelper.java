/*
 * Holds the app-wide Application and ScanPreferences and decides when a Wi-Fi check may run. init
 * stores them, and it resets the daily scan counter and the first-start time when the app's
 * version code differs from the one saved at the last scan. It then brings up WifiSwitchDetector.
 * shouldScanNow and needsRescan read the version, first-start time, last-scan time and daily count
 * that recordScan writes, and postEvent forwards to the default EventBus.
 */
package com.calnevio.scences.wifi.wifi;

import android.app.Application;

import com.calnevio.scences.business.util.ActivityNames;
import com.calnevio.scences.component.AppContext;
import com.calnevio.scences.wifi.storage.ScanPreferences;
import com.calnevio.scences.wifi.util.DateUtils;
import com.calnevio.scences.wifi.wifi.wifiswitch.WifiSwitchDetector;

import org.greenrobot.eventbus.EventBus;

/**
 * wifi 扫描的辅助类
 */

public class WifiScanHelper {

    private static final String TAG = WifiScanHelper.class.getSimpleName();

    /**
     * Null until init runs; SpeedTester reads it while loading its host list, so init must come
     * first.
     */
    private static Application application;

    private static ScanPreferences prefs;

    private static boolean initialized = false;

    private static boolean pendingFlag = false;


    /**
     * @return the {@link Application} instance this helper class
     * was initialized with
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 初始化APP首次安装的状态
     */
    public static void init(Application app) {
        application = app;
        prefs = new ScanPreferences(app);
        int currVersionCode = ActivityNames.getVersionCode(application, application.getPackageName());
        int lastVersionCode = prefs.getInt("KEY_LAST_SCAN_VERSION_CODE");
        // 如果不相同则重置状态
        if (lastVersionCode != currVersionCode) {
            WifiScanHelper.prefs.putInt("KEY_SCAN_TIME_OF_DAY", 0);
            WifiScanHelper.prefs.putLong("KEY_FIRST_START_APP_TIME", System.currentTimeMillis());
        }

        /**
         * 如果WIFI开关没有被用户修改则先重置状态
         */
        if (!isSwitchChangedByUser()) {
            getPrefs().remove("KEY_WIFI_SWITCH");
            WifiSwitchDetector.getInstance().refreshSwitchState();
        }
        // getInstance here also builds the detector, which registers its screen receivers and its
        // EventBus subscription.
        WifiSwitchDetector.getInstance().refreshSwitchState();

        WifiSceneAdManager.getInstance();
        WifiSceneAdManager.init("");
    }

    public static void postEvent(Object event) {
        getEventBus().post(event);
    }

    public static void clearPendingFlag() {
        pendingFlag = false;
    }

    public static boolean isPending() {
        return pendingFlag;
    }

    public static boolean isWifiSwitchOn() {
        // On unless set otherwise: init() removes a value the user did not choose.
        return getPrefs().getBoolean("KEY_WIFI_SWITCH", true);
    }

    /**
     * 获取当天扫描次数
     */
    public static int getScanCountToday() {

        ScanPreferences prefs = getPrefs();

        long lastScanTime = prefs.getLong("KEY_LAST_SCAN_TIME");
        int scanCount = prefs.getInt("KEY_SCAN_TIME_OF_DAY");
        // 根据上次扫描时间判断
        if (lastScanTime != 0 && DateUtils.isSameDay(System.currentTimeMillis(), lastScanTime)) {
            return scanCount;
        } else {
            return 0;
        }
    }

    /**
     * 获取 Preferences 对象
     *
     * @return 返回此 APP 的 Preferences 对象
     */
    public static ScanPreferences getPrefs() {
        // Falls back to the AppContext context when init has not yet run.
        if (prefs == null) {
            prefs = new ScanPreferences(AppContext.getInstance().getAppContext());
        }
        return prefs;
    }

    /**
     * 判断是否需要重新扫描
     */
    public static boolean needsRescan() {
        boolean needScan = false;
        ScanPreferences prefs = getPrefs();
        int currVersionCode = ActivityNames.getVersionCode(application, application.getPackageName());
        int lastVersionCode = prefs.getInt("KEY_LAST_SCAN_VERSION_CODE");
        long firstStartTime = prefs.getLong("KEY_FIRST_START_APP_TIME");
        long hours = 0;
        try {
            hours = DateUtils.getHourDiff(System.currentTimeMillis(), firstStartTime);
        } catch (Exception e) {
            // If the hour difference cannot be computed, no rescan is reported.
            return needScan;
        }

        // 版本号相同且WIFI开关未被用户改变, 或已过至少4个小时
        if ((currVersionCode == lastVersionCode && !isSwitchChangedByUser()) || hours >= 4) {
            needScan = true;
        }
        return needScan;
    }

    /**
     * 是否需要 Wifi 扫描
     */
    public static boolean shouldScanNow() {

        /**
         * 1. 第一次检查 WiFI 开关是否开启, 开关关闭则不需要扫描
         */
        if (!isWifiSwitchOn()) {
            return false;
        }

        ScanPreferences prefs = getPrefs();
        int currVersionCode = ActivityNames.getVersionCode(application, application.getPackageName());
        int lastVersionCode = prefs.getInt("KEY_LAST_SCAN_VERSION_CODE");

        long firstStartTime = prefs.getLong("KEY_FIRST_START_APP_TIME");
        long hours;
        try {
            hours = DateUtils.getHourDiff(System.currentTimeMillis(), firstStartTime);
        } catch (Exception e) {
            return false;
        }

        // Example: with the same version, on the same day, two scans recorded and the last one at
        // least an hour ago, the result is true; a third recorded scan blocks further checks until
        // the date changes.
        if ((currVersionCode == lastVersionCode) || (hours >= 4)) {

            long lastScanTime = prefs.getLong("KEY_LAST_SCAN_TIME");

            // With no recorded scan, the first-start time serves as the base for the day and hour
            // checks.
            if (lastScanTime == 0)
                lastScanTime = firstStartTime;
            // 判断是否是同一天
            boolean same = DateUtils.isSameDay(System.currentTimeMillis(), lastScanTime);
            long timeDiff;
            try {
                timeDiff = DateUtils.getHourDiff(System.currentTimeMillis(), lastScanTime);
            } catch (Exception e) {
                return false;
            }
            // 如果不是同天
            if (!same) {
                return true;
            }
            // 如果一天中时间限制
            int scanCount = prefs.getInt("KEY_SCAN_TIME_OF_DAY");
            if (scanCount == 0) {
                // The first scan of a day needs no hourly gap.
                return true;
            } else if (scanCount < 3 && timeDiff >= 1) {
                return true;
            }
        }
        return false;
    }

    public static void recordScan() {
        // 记录上次扫描时间
        long currentTime = System.currentTimeMillis();
        ScanPreferences prefs = getPrefs();
        long lastScanTime = prefs.getLong("KEY_LAST_SCAN_TIME");
        // The count grows only within the same calendar day; otherwise it restarts at 1, and
        // shouldScanNow compares it with its limit of 3.
        boolean same = DateUtils.isSameDay(System.currentTimeMillis(), lastScanTime);
        int scanCount = prefs.getInt("KEY_SCAN_TIME_OF_DAY");
        prefs.putInt("KEY_SCAN_TIME_OF_DAY", same ? scanCount + 1 : 1);
        // Saving the version code here lets shouldScanNow and needsRescan pass their version-match
        // test from now on.
        prefs.putInt("KEY_LAST_SCAN_VERSION_CODE", ActivityNames.getVersionCode(application, application.getPackageName()));
        prefs.putLong("KEY_LAST_SCAN_TIME", currentTime);
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    private static boolean isSwitchChangedByUser() {
        return getPrefs().getBoolean("KEY_WIFI_SWITCH_CHANGED_BY_USER");
    }

}
