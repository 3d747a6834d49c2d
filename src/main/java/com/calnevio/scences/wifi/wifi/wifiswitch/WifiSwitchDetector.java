/*
 * Runs the on-screen Wi-Fi check. On connection it schedules detection tasks. startDetection, when
 * the screen is on and WifiScanHelper allows it, shows the WifiSwitchController strip, records the
 * scan and starts ConnectivityProbe. The probe's onResult adds risk bits to wifiScore and starts
 * SpeedTester. The StateCode event then shows a safe, unsafe, failed or no-network result, or an
 * ad, and posts scanTimeoutTask to hide the strip after five seconds. The detecting flag keeps
 * checks from overlapping, and the receivers set screenOn and deferred so that a check requested
 * with the screen off runs on unlock.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.view.View;

import com.calnevio.scences.Drawables;
import com.calnevio.scences.Strings;
import com.calnevio.scences.batmobi.thread.UiThread;
import com.calnevio.scences.wifi.event.AdClickEvent;
import com.calnevio.scences.wifi.event.PurchaseStatusChangedEvent;
import com.calnevio.scences.wifi.event.WifiEntry;
import com.calnevio.scences.wifi.event.WifiScanStatus;
import com.calnevio.scences.wifi.storage.ScanPreferences;
import com.calnevio.scences.wifi.wifi.ConnectivityProbe;
import com.calnevio.scences.wifi.wifi.ProbeCallback;
import com.calnevio.scences.wifi.wifi.SpeedTester;
import com.calnevio.scences.wifi.wifi.WifiConnectionMonitor;
import com.calnevio.scences.wifi.wifi.WifiScanHelper;
import com.calnevio.scences.wifi.wifi.WifiSceneAdManager;
import com.calnevio.scences.wifi.wifi.WifiStateListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiSwitchDetector
        implements WifiStateListener, ProbeCallback {

    private static final String TAG = WifiSwitchDetector.class.getName();

    public boolean enabled = false;
    /**
     * True until the first onConnected after creation; that call is skipped and clears the flag.
     */
    public boolean initialized = true;
    private String currentSsid;
    /**
     * Bit flags: 1 for probe status 2, 2 for status 3, and 4 for security type 1; any set bit
     * marks the network unsafe.
     */
    private int wifiScore = 0;
    private int wifiState = 0;

    private int progress = 0;
    boolean screenOn = true;
    /**
     * Set when startDetection is called with the screen off; the unlock receiver clears it and
     * retries.
     */
    boolean deferred = false;
    private boolean receiversUnregistered = false;
    /**
     * Guards against overlapping checks; it is cleared when a result arrives, when the strip
     * finishes, or when stopDetection hides the strip.
     */
    private boolean detecting = false;
    boolean scanStarted = false;
    WifiSwitchController dialog;
    /**
     * Posted five seconds after a result is shown; cancelled by an icon tap or a new check.
     */
    Runnable scanTimeoutTask = new FloatHideTask(this);
    private static WifiSwitchDetector instance;
    Context context;
    WifiConnectionMonitor networkMonitor;
    private ScanPreferences prefs;
    private WifiSwitchUnlockedReceiver unlockedReceiver;
    private WifiSwitchLockedReceiver lockedReceiver;

    private WifiSwitchDetector() {
        context = WifiScanHelper.getApplication().getApplicationContext();
        networkMonitor = WifiConnectionMonitor.getInstance();
        prefs = WifiScanHelper.getPrefs();
        // Registering here means the subscriptions start with the first getInstance call, which
        // init makes.
        WifiScanHelper.getEventBus().register(this);
        unlockedReceiver = new WifiSwitchUnlockedReceiver(this);
        lockedReceiver = new WifiSwitchLockedReceiver(this);
        context.registerReceiver(unlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        context.registerReceiver(lockedReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        receiversUnregistered = false;
    }

    public static synchronized WifiSwitchDetector getInstance() {
        if (instance == null) {
            instance = new WifiSwitchDetector();
        }
        return instance;
    }


    @Override
    public final void onConnected() {

        new StringBuilder("connectedToWifi  mFlagIsInit:").append(initialized);

        WifiScanHelper.clearPendingFlag();


        if (initialized) {
            initialized = false;
        } else {
            // Later connections schedule WifiCheckTask at 500 ms and DetectorTask at 1000 ms on
            // the UI thread.
            UiThread.postDelayed(new WifiCheckTask(this), 500);
            UiThread.postDelayed(new DetectorTask(this), 1000);
        }
    }

    @Override
    public final void onResult(int status) {
        wifiState = status;
        // Example: status 3 on a network of security type 1 gives 2 + 4 = 6, setting bits 2 and 4.
        if (wifiState == 2) {
            wifiScore++;
        } else if (wifiState == 3) {
            wifiScore += 2;
        }

        if (networkMonitor.getSecurityType() == 1) {
            wifiScore += 4;
        }

        // Each probe result starts a speed test; SpeedTester ignores the call if a run is already
        // going, or retries once if disconnected.
        SpeedTester.getInstance().startSpeedTest(1002);
    }

    @Override
    public final void onDisconnected() {
        stopDetection();
    }

    /**
     * 设置进度
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 返回WIFI状态
     *
     * @return {@link WifiSwitchDetector#wifiState}
     */
    public final int getWifiState() {
        return wifiState;
    }

    /**
     * 获取进度
     */
    public final int getProgress() {
        return progress;
    }

    /**
     * 开始检测
     */
    public final void startDetection() {
        // With the screen off, the request is only marked deferred, and the unlock receiver runs
        // it later.
        if (screenOn) {
            String ssid = networkMonitor.getCurrentSsid();
            if (!detecting) {
                // shouldScanNow applies the switch, version, day and hourly limits.
                if (WifiScanHelper.shouldScanNow()) {
                    // Drops a hide still pending from the previous result so it cannot close the
                    // new strip.
                    UiThread.cancel(scanTimeoutTask);
                    detecting = true;
                    // 初始化弹框
                    if (dialog == null) {
                        dialog = new WifiSwitchController(context
                                , new DetectorCallback(this));
                    }
                    wifiState = 0;
                    wifiScore = 0;

                    dialog.show();

                    WifiInfo info = networkMonitor.wifiManager.getConnectionInfo();
                    String connName = "";
                    // WifiInfo returns the SSID in double quotes when it decodes as UTF-8, so the
                    // quotes are stripped; for example, a quoted Home becomes Home.
                    if (null != info) {
                        String originSsid = info.getSSID();
                        if (null != originSsid) {
                            connName = originSsid.replace("\"", "");
                        }
                    }

                    currentSsid = connName;
                    dialog.setMessage(currentSsid);

                    ConnectivityProbe.start(this);
                    // Progress is set to 4 as the check begins; a result resets it to 0.
                    progress = 4;
                    dialog.restart();

                    // The scan counts toward today's limit as soon as it starts, whatever its
                    // result.
                    WifiScanHelper.recordScan();
                    WifiScanHelper.postEvent(new WifiEntry(ssid, WifiScanStatus.STARTED));
                }
            }
        } else {
            deferred = true;
        }
    }

    /**
     * The user tapped the strip's icon: its pending result timeout is dropped.
     */
    static void onFloatIconClick(WifiSwitchDetector detector) {
        UiThread.cancel(detector.scanTimeoutTask);
    }

    /**
     * The strip is gone: a new check may start.
     */
    static void onFloatFinished(WifiSwitchDetector detector) {
        detector.detecting = false;
        detector.progress = 0;
    }

    /**
     * detecting is only cleared when a strip exists to hide.
     */
    public final void stopDetection() {
        if (dialog != null) {
            dialog.hideAnimated();
            detecting = false;
        }
    }

    public final void refreshSwitchState() {
        // 刷新 Wifi 检测开关状态
        enabled = WifiScanHelper.isWifiSwitchOn();
        if (enabled) {
            // Enabling adds the listener, registers both receivers again and clears the
            // unregistered flag.
            networkMonitor.addListener(instance);
            context.registerReceiver(unlockedReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            context.registerReceiver(lockedReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            receiversUnregistered = false;

        } else {
            networkMonitor.removeListener(instance);
            // 去注册广播
            if (!receiversUnregistered) {
                context.unregisterReceiver(lockedReceiver);
                context.unregisterReceiver(unlockedReceiver);
                receiversUnregistered = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClick(AdClickEvent event) {
        // 当广告被点击时, 关掉 Wifi 检测弹框
        stopDetection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseStatusChanged(PurchaseStatusChangedEvent event) {
        refreshSwitchState();
    }

    /**
     * WIFI switch 检测完成事件
     *
     * @param stateCode {@link StateCode}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiSwitchScanEnd(final StateCode stateCode) {
        if (dialog != null) {
            // Resets progress and the strip before any result path draws on it.
            progress = 0;
            dialog.reset();
            switch (stateCode.code) {
                case 0://success
                    dialog.showMessage(Strings.check_completed);
                    // When an ad is ready and needsRescan holds, the strip is dismissed and the ad
                    // is shown in place of the result.
                    if (WifiSceneAdManager.getInstance().isAdReady() && WifiScanHelper.needsRescan()) {
                        dialog.dismiss();
                        //广告展示
                        WifiSceneAdManager.getInstance().showAd(context);
                    } else {
                        dialog.setMessage("Speed " + SpeedTester.getInstance().getSpeedText());
                        int score = 0;
                        // Counts the set flag bits; for example, wifiScore 6 gives score 2, which
                        // is posted as UNSAFE.
                        if ((wifiScore & 1) == 1) {
                            score++;
                        }
                        if ((wifiScore & 2) == 2) {
                            score++;
                        }
                        if ((wifiScore & 4) == 4) {
                            score++;
                        }
                        if (score > 0) {
                            String ssid = networkMonitor.getCurrentSsid();
                            WifiScanHelper.postEvent(new WifiEntry(ssid, WifiScanStatus.UNSAFE));
                            dialog.setTitle(Strings.title_unsafe, null);
                            dialog.setIconRes(Drawables.ic_warning);
                        } else {
                            String ssid = networkMonitor.getCurrentSsid();
                            WifiScanHelper.postEvent(new WifiEntry(ssid, WifiScanStatus.SAFE));
                            dialog.setTitle(Strings.title_safe, null);
                            dialog.setIconRes(Drawables.ic_safe);
                        }
                        dialog.showIcon();
                        // Hides the strip after five seconds unless the icon is tapped first.
                        UiThread.postDelayed(scanTimeoutTask, 5000);
                    }
                    break;
                case 2:
                    // While still connected, code 2 falls through to the generic failure display.
                    if (!networkMonitor.isConnected()) {
                        dialog.showMessage(Strings.check_no_network);
                        dialog.setIconRes(Drawables.ic_warning);
                        dialog.setTitle(Strings.title_no_network, null);
                        dialog.showIcon();
                        UiThread.postDelayed(scanTimeoutTask, 5000);
                        break;
                    }
                case 1:
                    dialog.showMessage(Strings.check_failed);
                    dialog.setIconRes(Drawables.ic_warning);
                    dialog.setTitle(Strings.title_check_failed, currentSsid);
                    dialog.showIcon();
                    UiThread.postDelayed(scanTimeoutTask, 5000);
                    break;
            }
            dialog.getIcon().setVisibility(View.GONE);
            detecting = false;
        }
    }
}
