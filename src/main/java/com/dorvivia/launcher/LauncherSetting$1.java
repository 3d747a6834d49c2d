package com.dorvivia.launcher;

final class LauncherSetting$1 implements Runnable {
    final LauncherSetting launcherSetting;

    LauncherSetting$1(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void run() {
        if (launcherSetting.animSet != null) {
            launcherSetting.animSet.start();
        }
        // Posts animRunnable again after 5000 ms. This happens even when animSet is null.
        launcherSetting.mHandler.postDelayed(launcherSetting.animRunnable, 5000L);
    }
}
