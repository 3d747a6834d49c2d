/*
 * Posted to the controller's handler by ProgressTask when a type-1 reward threshold is crossed. It
 * passes the video config's reward name, amount and extra to the controller's reward listener. It
 * holds the task only to reach that controller.
 */
package com.telvaria.sdk.core;

final class RewardRunnable implements Runnable {
    private ProgressTask progressTask;

    RewardRunnable(ProgressTask progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public final void run() {
        new StringBuilder("onRewardComplete").append(this.progressTask.controller.adData.getAd().getVideoConfig().getRewardName()).append(" ").append(this.progressTask.controller.adData.getAd().getVideoConfig().getRewardAmount()).append(" ").append(this.progressTask.controller.adData.getAd().getVideoConfig().getRewardExtra());
        this.progressTask.controller.rewardListener.onReward(this.progressTask.controller.adData.getAd().getVideoConfig().getRewardName(), this.progressTask.controller.adData.getAd().getVideoConfig().getRewardAmount(), this.progressTask.controller.adData.getAd().getVideoConfig().getRewardExtra());
    }
}
