package com.telvaria.sdk;

/**
 * What onAdEnd reports: how far the video was played and how long it is, both in milliseconds.
 */
public class AdResult {
    private final int playedTime;
    private final int duration;

    public AdResult(int playedTime, int duration) {
        this.playedTime = playedTime;
        this.duration = duration;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public int getDuration() {
        return duration;
    }
}
