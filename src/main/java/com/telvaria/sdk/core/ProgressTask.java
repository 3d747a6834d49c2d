/*
 * Timer task that polls the player position and drives playback milestones. The first positive
 * position ends loading and reports 0. Crossing the reward percent reports it and then either
 * posts the reward callback or sends the reward URL. Completion and the 75, 50 and 25 percent
 * quartiles are reported through AdController's mark and report helpers. Each milestone has a flag
 * on the controller, so it is reported once. Every valid run also forwards the position to the
 * progress listener.
 */
package com.telvaria.sdk.core;

import com.telvaria.sdk.core.net.TrackUrlSender;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
    final AdController controller;
    private int duration;
    private int rewardPercent;

    ProgressTask(AdController controller) {
        this.controller = controller;
        // Duration is read once, at construction. With a duration of 0, only position 0 passes the
        // range check and the percent division throws, which the catch absorbs, so no milestone
        // fires.
        this.duration = controller.player.getDuration();
        this.rewardPercent = controller.adData.getAd().getVideoConfig().getRewardPercent();
    }

    @Override
    public final void run() {
        try {
            int currentPosition = this.controller.player.getCurrentPosition();
            // Positions outside 0..duration are ignored for this run.
            if (currentPosition >= 0 && currentPosition <= this.duration) {
                if (currentPosition > 0 && !this.controller.loadEnded) {
                    if (this.controller.loadListenerRef != null && this.controller.loadListenerRef.get() != null) {
                        ((AdLoadListener) this.controller.loadListenerRef.get()).loadEnd();
                    }
                    AdController.markLoadEnded(this.controller);
                    AdController.reportProgress(this.controller, 0);
                }
                // Integer percent: 7500 of a 30000 ms duration gives 25.
                int percent = (currentPosition * 100) / this.duration;
                if (percent >= this.rewardPercent && !this.controller.rewardReached) {
                    AdController.markRewardReached(this.controller);
                    AdController.reportRewardReached(this.controller);
                    // Reward type 1 posts the reward listener call to the controller's handler.
                    // Any other type with rewards enabled sends the reward URL instead. With
                    // rewards disabled, only the report goes out.
                    if (this.controller.adData.getAd().getVideoConfig().isRewardEnabled() && this.controller.adData.getAd().getVideoConfig().getRewardType() == 1) {
                        this.controller.handler.post(new RewardRunnable(this));
                    } else if (this.controller.adData.getAd().getVideoConfig().isRewardEnabled()) {
                        TrackUrlSender.send(this.controller.context, this.controller.adData.getAd().getVideoConfig().getRewardUrl());
                    }
                }
                if (this.controller.progressListenerRef != null && this.controller.progressListenerRef.get() != null) {
                    ((ProgressListener) this.controller.progressListenerRef.get()).updateProgress(currentPosition);
                }
                // Each milestone is reported once, completion taking precedence over the quartiles
                if ((currentPosition / 1000) + 1 == this.duration / 1000 && !this.controller.completed) {
                    // Completion is taken in the final whole second, not at the end. For a 30000
                    // ms duration, any position from 29000 to 29999 gives 29 + 1 == 30.
                    AdController.markCompleted(this.controller);
                    AdController.reportProgress(this.controller, 100);
                    this.controller.stopProgress();
                    if (this.controller.progressListenerRef != null && this.controller.progressListenerRef.get() != null) {
                        ((ProgressListener) this.controller.progressListenerRef.get()).onPlayComplete();
                    }
                } else if (percent >= 75 && !this.controller.thirdQuartileReached) {
                    new StringBuilder("callback 75 percent:").append(percent).append(" ").append(currentPosition).append("/").append(this.duration);
                    // Only one milestone is taken per run. A jump past several reports them on
                    // successive runs, highest first: at 80% the runs report 75, then 50, then 25.
                    AdController.markThirdQuartile(this.controller);
                    AdController.reportProgress(this.controller, 75);
                } else if (percent >= 50 && !this.controller.midpointReached) {
                    new StringBuilder("callback 50 percent:").append(percent).append(" ").append(currentPosition).append("/").append(this.duration);
                    AdController.markMidpoint(this.controller);
                    AdController.reportProgress(this.controller, 50);
                } else if (percent >= 25 && !this.controller.firstQuartileReached) {
                    new StringBuilder("callback 25 percent:").append(percent).append(" ").append(currentPosition).append("/").append(this.duration);
                    AdController.markFirstQuartile(this.controller);
                    AdController.reportProgress(this.controller, 25);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
