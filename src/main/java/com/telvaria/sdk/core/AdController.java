package com.telvaria.sdk.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.batmobi.AdError;
import com.telvaria.sdk.core.model.AdData;
import com.telvaria.sdk.core.net.TrackUrlSender;
import com.telvaria.sdk.core.net.VideoCacheTask;
import com.telvaria.sdk.core.util.AdUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Plays one loaded ad. setAdData prepares the cached file (or the stream when it was not cached) and reports
 * onAdReady once the player knows the video; the view then plays it on its surface while ProgressTask, on a
 * timer, turns the position into the load-end, quartile, reward and completion events. Events go to the ad
 * server's event URL.
 */
public final class AdController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final long PROGRESS_PERIOD_MS = 100;
    MediaPlayer player;
    AdData adData;
    Context context;
    Handler handler = new Handler(Looper.getMainLooper());
    WeakReference loadListenerRef;
    WeakReference progressListenerRef;
    /** The ad (VideoAdImpl): hears onAdReady, onAdError and onReward. */
    AdStatusListener rewardListener;
    boolean loadEnded;
    boolean rewardReached;
    boolean completed;
    boolean firstQuartileReached;
    boolean midpointReached;
    boolean thirdQuartileReached;
    private Timer timer;
    private int duration;
    private int playedTime;

    public AdController(Context context) {
        this.context = context;
    }

    public void setRequestListener(AdStatusListener listener) {
        rewardListener = listener;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
        try {
            File file = VideoCacheTask.getFile(context, adData.getOffer().getVideo().fileName);
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(file.exists() ? file.getPath() : adData.getOffer().getVideo().getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            rewardListener.onAdError(AdError.NO_OFFERS);
        }
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        duration = mp.getDuration();
        rewardListener.onAdReady();
    }

    /** Before the video was ready this is a failed load; afterwards playback just stops. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (duration == 0) {
            rewardListener.onAdError(AdError.NO_OFFERS);
        }
        stop();
        return true;
    }

    public void setLoadListener(AdLoadListener listener) {
        loadListenerRef = new WeakReference(listener);
    }

    public void setAdViewListener(ProgressListener listener) {
        progressListenerRef = new WeakReference(listener);
    }

    public int getTotalDuration() {
        return duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayedTime() {
        if (player != null) {
            playedTime = player.getCurrentPosition();
        }
        return playedTime;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Shows the video on the surface and starts it; loading lasts until ProgressTask sees the position move. */
    public void prepare(SurfaceHolder holder) {
        if (loadListenerRef != null && loadListenerRef.get() != null) {
            ((AdLoadListener) loadListenerRef.get()).loadStart();
        }
        player.setDisplay(holder);
        player.start();
    }

    public void startProgress() {
        stopProgress();
        timer = new Timer();
        timer.schedule(new ProgressTask(this), 0, PROGRESS_PERIOD_MS);
    }

    public void stopProgress() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void pausePlayer() {
        if (isPlaying()) {
            player.pause();
        }
    }

    /** A finished or stopped video is not started again. */
    public void resumePlayer() {
        if (player != null && !completed) {
            player.start();
        }
    }

    public void playWithResume(SurfaceHolder holder, ResumeListener listener) {
        if (player != null) {
            player.setDisplay(holder);
            resumePlayer();
            listener.onResume();
        }
    }

    /** Keeps the played time and releases the player; later calls do nothing. */
    public void stop() {
        stopProgress();
        if (player != null) {
            try {
                playedTime = player.getCurrentPosition();
            } catch (IllegalStateException e) {
                // the player failed; the last known played time stays
            }
            player.release();
            player = null;
        }
    }

    public void mute() {
        if (player != null) {
            player.setVolume(0f, 0f);
        }
    }

    public void unmute() {
        if (player != null) {
            player.setVolume(1f, 1f);
        }
    }

    public void onAdClicked() {
        sendEvent(this, "click", null);
    }

    static void markLoadEnded(AdController controller) {
        controller.loadEnded = true;
    }

    static void markRewardReached(AdController controller) {
        controller.rewardReached = true;
    }

    static void markCompleted(AdController controller) {
        controller.completed = true;
    }

    static void markFirstQuartile(AdController controller) {
        controller.firstQuartileReached = true;
    }

    static void markMidpoint(AdController controller) {
        controller.midpointReached = true;
    }

    static void markThirdQuartile(AdController controller) {
        controller.thirdQuartileReached = true;
    }

    static void reportProgress(AdController controller, int percent) {
        sendEvent(controller, "progress", String.valueOf(percent));
    }

    static void reportRewardReached(AdController controller) {
        sendEvent(controller, "reward", null);
    }

    private static void sendEvent(AdController controller, String event, String value) {
        Uri.Builder builder = AdUtils.buildUrl(controller.adData.getReportInfo().getEventUrl(), controller.adData.getAppKey(), controller.adData.getPlacementId());
        if (builder != null) {
            builder.appendQueryParameter("request_id", controller.adData.getRequestId()).appendQueryParameter("event", event);
            if (value != null) {
                builder.appendQueryParameter("value", value);
            }
            TrackUrlSender.send(controller.context, builder.toString());
        }
    }
}
