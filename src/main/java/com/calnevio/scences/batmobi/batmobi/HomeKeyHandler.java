package com.calnevio.scences.batmobi.batmobi;

import com.calnevio.scences.component.receiver.HomeKeyListener;

final class HomeKeyHandler implements HomeKeyListener {
    final ExitSceneScheduler scheduler;

    HomeKeyHandler(ExitSceneScheduler exitSceneScheduler) {
        this.scheduler = exitSceneScheduler;
    }

    @Override
    public final void onHomeKey() {
        try {
            this.scheduler.handler.removeMessages(0);
            this.scheduler.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
