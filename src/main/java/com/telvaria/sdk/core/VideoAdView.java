/*
 * Full-screen video ad view. A centred SurfaceView plays the ad through AdController, with a skip
 * box at top right, a mute toggle at top left and a thin progress bar at the bottom. setup must
 * run first to build these views and bind the controller. The surface callbacks then prepare,
 * pause or resume playback, while pause and resume follow the host activity. Completion or the
 * close button posts EndPageRunnable to reveal a web or native end page. Clicks on that page come
 * back through onAdClick, which sends click tracking and records the click.
 */
package com.telvaria.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvaria.sdk.core.model.AdData;
import com.telvaria.sdk.core.model.ClickEvent;
import com.telvaria.sdk.core.base.AppContext;
import com.telvaria.sdk.core.net.ClickRedirector;
import com.telvaria.sdk.core.net.TrackUrlSender;
import com.telvaria.sdk.core.util.AdUtils;
import com.telvaria.sdk.core.util.DensityUtils;
import com.telvaria.sdk.player.res.VideoIcon;

import java.lang.ref.WeakReference;

public final class VideoAdView extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener, AdViewListener, ProgressListener {
    AdController controller;
    Context context;
    /**
     * Held weakly so a finished activity is not kept alive. Each use here checks both the
     * reference and its referent for null.
     */
    WeakReference activityRef;
    /**
     * Created in surfaceCreated only for end page types 1 and 2. EndPageRunnable shows it in
     * preference to endPageView.
     */
    WebAdView webAdView;
    EndPageView endPageView;
    ProgressBar progressBar;
    WeakReference endPageListener;
    TextView countdownText;
    /**
     * Time left on the running countdown, written on each tick and set to 0 when a countdown
     * finishes. resumeCountDown starts a new timer only while this is positive.
     */
    long remainingMillis;
    ImageView closeButton;
    /**
     * Set when the surface is destroyed and cleared by ResumeCallback. It decides whether resume
     * waits for a new surface, and whether surfaceCreated resumes, prepares or goes to the end
     * page.
     */
    boolean surfaceLost;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int totalDuration;
    private FrameLayout skipContainer;
    private ImageView voiceButton;
    private ImageView skipBackground;
    private CountDownTimer countDownTimer;
    private int endPageStyle;
    /**
     * Becomes true on the first resume() call and is never reset. From then on, surfaceCreated
     * resumes playback instead of preparing it.
     */
    private boolean resumed;
    private int videoWidth;
    private int videoHeight;
    /**
     * True means the sound is off. toggleVoice flips it after updating the icon and the
     * controller.
     */
    private boolean muted;

    /**
     * Only wires the surface callback. setup must run before the surface is created, because
     * surfaceCreated uses the controller and the skip views.
     */
    public VideoAdView(Context context) {
        super(context, null, -1);
        this.resumed = false;
        this.muted = true;
        this.context = context;
        this.surfaceView = new SurfaceView(context);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceHolder.addCallback(this);
    }

    /**
     * Fits the source video to the screen while keeping its aspect ratio, by applying the smaller
     * of the two scale factors to both sides. For a 1280x720 video on a 1080x2340 portrait screen,
     * the scale is min(0.84375, 3.25) = 0.84375, giving 1080x607. Without a live activity nothing
     * changes, so the sizes keep their old values (0 before the first fit).
     */
    private void updateVideoSize(int orientation) {
        int sourceWidth = this.controller.getAdData().getAd().getVideoConfig().getVideoWidth();
        int sourceHeight = this.controller.getAdData().getAd().getVideoConfig().getVideoHeight();
        if (this.activityRef != null && this.activityRef.get() != null) {
            Activity activity = (Activity) this.activityRef.get();
            int screenWidth;
            // Before KitKat, the real display size is not read; the application context's width
            // and AdUtils.getScreenHeight are used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                screenWidth = AppContext.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                screenWidth = metrics.widthPixels;
            }
            int screenHeight;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                screenHeight = AdUtils.getScreenHeight();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                screenHeight = metrics.heightPixels;
            }
            new StringBuilder("screenWidth:").append(screenWidth).append(" screenHeight:").append(screenHeight);
            // Landscape on older releases: swap the reported width and height
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                int swap = screenWidth;
                screenWidth = screenHeight;
                screenHeight = swap;
            }
            float min = Math.min(((float) screenWidth) / ((float) sourceWidth), ((float) screenHeight) / ((float) sourceHeight));
            this.videoWidth = (int) (((float) sourceWidth) * min);
            this.videoHeight = (int) (min * ((float) sourceHeight));
            // Used when refitting after setup. During setup, the same sizes are read again to add
            // the surface.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.videoWidth, this.videoHeight);
            layoutParams.gravity = Gravity.CENTER;
            this.surfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Always restarts with PlayCountDown, even if the paused timer was the skip countdown, since
     * both drive the same views. When remainingMillis is 0 the countdown already finished, so the
     * close button stays shown.
     */
    final void resumeCountDown() {
        if (this.remainingMillis > 0) {
            this.countDownTimer = new PlayCountDown(this, this.remainingMillis);
            this.countDownTimer.start();
        }
    }

    private void showEndPageDelayed() {
        // Posted to this view's own queue, so EndPageRunnable runs on the UI thread half a second
        // later.
        postDelayed(new EndPageRunnable(this), 500);
    }

    /**
     * The icon shows the state being switched to: coming from muted, it shows the open-voice icon
     * and unmutes the controller.
     */
    private void toggleVoice() {
        if (this.muted) {
            this.voiceButton.setImageDrawable(VideoIcon.video_voice_open.getDrawable(this.context));
            this.controller.unmute();
        } else {
            this.voiceButton.setImageDrawable(VideoIcon.video_voice_close.getDrawable(this.context));
            this.controller.mute();
        }
        this.muted = !this.muted;
    }

    @Override
    public final void onEvent() {
    }

    @Override
    public final void closeActivity() {
        if (this.activityRef != null && this.activityRef.get() != null) {
            ((Activity) this.activityRef.get()).finish();
        }
    }

    /**
     * End-page click handler. It marks the click on the controller and sends each non-empty click
     * tracking URL with the app key and placement. It follows the click URL through
     * ClickRedirector only when redirect is true, which AdWebViewClient passes for clickType 5
     * with a package name. It then records a ClickEvent for the creative's package and stores a
     * click time for the packageName argument.
     */
    @Override
    public final void onAdClick(String packageName, boolean redirect) {
        this.controller.onAdClicked();
        AdData adData = this.controller.getAdData();
        String[] clickTrackingUrls = adData.getAd().getCreative().getClickTrackingUrls();
        if (clickTrackingUrls != null) {
            for (String url : clickTrackingUrls) {
                if (!TextUtils.isEmpty(url)) {
                    Uri.Builder buildUrl = AdUtils.buildUrl(url, adData.getAppKey(), adData.getPlacementId());
                    // When the builder is null, that tracking URL is skipped.
                    if (buildUrl != null) {
                        new StringBuilder("click callback:").append(buildUrl.toString());
                        TrackUrlSender.send(this.context, buildUrl.toString());
                    }
                }
            }
        }
        if (redirect) {
            new StringBuilder("用click url做302:").append(adData.getAd().getCreative().getClickUrl());
            ClickRedirector.redirect(adData.getAd().getCreative().getClickUrl());
        }
        String adPackage = adData.getAd().getCreative().getPackageName();
        Uri.Builder buildClickUrl = AdUtils.buildClickUrl(adData.getAd().getCreative().getClickReportUrl(), adData.getAppKey(), adData.getPlacementId());
        if (buildClickUrl != null) {
            ClickEvent clickEvent = new ClickEvent(adPackage, System.currentTimeMillis(), buildClickUrl.toString());
            // The event is recorded only if its string form is non-empty.
            if (!TextUtils.isEmpty(clickEvent.toString())) {
                AdUtils.recordEvent(this.context, clickEvent.getPackageName(), clickEvent.toString(), "pre_video_adclick");
            }
        }
        Context applicationContext = getContext().getApplicationContext();
        if (!TextUtils.isEmpty(packageName)) {
            SharedPreferences sharedPreferences = null;
            if (applicationContext != null) {
                // MODE_MULTI_PROCESS is requested only above API 10.
                sharedPreferences = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? applicationContext.getSharedPreferences("batmobi_api_param_self_click_record", Context.MODE_MULTI_PROCESS) : applicationContext.getSharedPreferences("batmobi_api_param_self_click_record", Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Keyed by the packageName argument, not the creative's package. The value is the
            // current time in milliseconds followed by the fixed suffix ",3".
            edit.putString(packageName, System.currentTimeMillis() + ",3");
            // commit writes synchronously on the calling thread, unlike apply.
            edit.commit();
        }
    }

    @Override
    public final void onPlayComplete() {
        try {
            // The bar's max is 1500 ms short of the total, and completion is detected within the
            // last second, so the last position update may leave the bar short. Setting max fills
            // it before the end page appears.
            this.progressBar.setProgress(this.progressBar.getMax());
            showEndPageDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refits the video and passes the orientation to the native end page if one exists. The web
     * end page is not told.
     */
    public final void onOrientationChanged(int orientation) {
        updateVideoSize(orientation);
        requestLayout();
        if (this.endPageView != null) {
            this.endPageView.onOrientationChanged(orientation);
        }
    }

    /**
     * Stops and drops the controller and unregisters the surface callback. A second call finds
     * both fields null and does nothing.
     */
    public final void release() {
        try {
            if (this.controller != null) {
                this.controller.stop();
                this.controller = null;
            }
            if (this.surfaceHolder != null) {
                this.surfaceHolder.removeCallback(this);
                this.surfaceHolder = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void pause() {
        this.controller.pausePlayer();
        if (this.countDownTimer != null) {
            // Cancelling leaves remainingMillis as it was, so resumeCountDown can restart from the
            // saved time.
            this.countDownTimer.cancel();
        }
    }

    public final void resume() {
        this.resumed = true;
        // If the surface was destroyed while paused, playback can't restart yet. The callback is
        // registered again, and surfaceCreated, seeing resumed and surfaceLost, restarts playback
        // on the new holder.
        if (this.surfaceLost) {
            this.surfaceHolder = this.surfaceView.getHolder();
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            this.surfaceHolder.addCallback(this);
            return;
        }
        this.controller.resumePlayer();
        resumeCountDown();
    }

    @Override
    public final void onClick(View view) {
        // Close schedules the end page for 500 ms later but stops the controller at once.
        if (view == this.closeButton) {
            showEndPageDelayed();
            this.controller.stop();
        } else if (view == this.voiceButton) {
            toggleVoice();
        }
    }

    /**
     * After a resume with a lost surface, playback restarts on the new holder and ResumeCallback
     * later restarts the countdown. After a resume without a lost surface, the player and
     * countdown resume. On first creation, playback is prepared, progress polling starts, and the
     * skip box and end page are set up. A lost surface without a resume goes straight to the end
     * page.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            if (this.resumed) {
                if (this.surfaceLost) {
                    this.controller.playWithResume(holder, new ResumeCallback(this));
                } else {
                    this.controller.resumePlayer();
                    resumeCountDown();
                }
            } else if (!this.surfaceLost) {
                this.controller.prepare(holder);
                this.controller.startProgress();
                int skipSeconds = this.controller.getAdData().getAd().getVideoConfig().getSkipSeconds();
                this.skipBackground.setVisibility(View.GONE);
                this.closeButton.setVisibility(View.GONE);
                // With zero or negative skip seconds no timer runs, so nothing here brings the
                // close button back.
                if (skipSeconds <= 0) {
                    this.countdownText.setVisibility(View.GONE);
                } else {
                    // One second is added so the display starts at the configured value.
                    // skipSeconds 5 gives a 6000 ms timer whose first tick arrives with just under
                    // 6000 ms left and shows 5.
                    this.countDownTimer = new SkipCountDown(this, ++skipSeconds * 1000);
                    this.skipBackground.setVisibility(View.VISIBLE);
                    this.countDownTimer.start();
                }
                // Type 1 loads a URL and type 2 loads HTML into a WebAdView, and type 4 builds a
                // native EndPageView. Other types create no page, so EndPageRunnable finishes the
                // activity instead. A page is created only once and starts hidden until playback
                // ends.
                int endPageType = this.controller.getAdData().getAd().getVideoConfig().getEndPageType();
                switch (endPageType) {
                    case 1:
                    case 2:
                        if (this.webAdView == null) {
                            this.webAdView = new WebAdView(this.context, this.controller.getAdData().getAd().getCreative().getPackageName(), this.controller.getAdData().getAd().getClickType());
                            this.webAdView.setAdViewListener(this);
                            if (endPageType == 1) {
                                this.webAdView.loadUrl(this.controller.getAdData().getAd().getVideoConfig().getEndPageUrl());
                            } else {
                                this.webAdView.loadHtml(this.controller.getAdData().getAd().getVideoConfig().getEndPageHtml());
                            }
                            addView(this.webAdView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            this.webAdView.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (this.endPageView == null) {
                            this.endPageView = new EndPageView(this.context, this.endPageStyle);
                            this.endPageView.bind(this.controller.getAdData().getAd().getCreative(), this.controller.getAdData().getAd().getClickType());
                            this.endPageView.setAdViewListener(this);
                            addView(this.endPageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            this.endPageView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                showEndPageDelayed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Marks the surface lost so that the next resume or surfaceCreated takes the recovery
        // path. The player is paused only if it is playing.
        this.surfaceLost = true;
        if (this.controller.isPlaying()) {
            this.controller.pausePlayer();
        }
    }

    @Override
    public final void updateProgress(int progress) {
        // Posts the position to this view's queue so the bar is set on the UI thread.
        post(new ProgressRunnable(this, progress));
    }

    public final void setEndPageListener(EndPageListener listener) {
        // Held weakly, so the caller must keep its own reference for the callback to arrive.
        this.endPageListener = new WeakReference(listener);
    }

    /**
     * Must be called once, before the surface is created. It binds the controller and activity,
     * sizes the video, then adds children in drawing order: surface, skip box, voice button,
     * progress bar. The skip box stacks the background, the close button and the countdown text.
     */
    public final void setup(int orientation, int endPageStyle, AdController adController, Activity activity) {
        this.endPageStyle = endPageStyle;
        this.controller = adController;
        this.activityRef = new WeakReference(activity);
        this.controller.setAdViewListener(this);
        updateVideoSize(orientation);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.videoWidth, this.videoHeight);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.surfaceView, layoutParams);
        this.skipContainer = new FrameLayout(this.context);
        this.skipBackground = new ImageView(this.context);
        this.skipBackground.setImageDrawable(VideoIcon.video_skip_background.getDrawable(this.context));
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The skip box sits top right.
        skipParams.gravity = Gravity.END;
        skipParams.topMargin = AdUtils.dpToPx(this.context, 7.0f);
        skipParams.rightMargin = AdUtils.dpToPx(this.context, 7.0f);
        addView(this.skipContainer, skipParams);
        FrameLayout.LayoutParams skipBackgroundParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this.context, 30.0f), DensityUtils.dpToPx(this.context, 30.0f));
        this.skipContainer.addView(this.skipBackground, skipBackgroundParams);
        this.closeButton = new ImageView(this.context);
        this.closeButton.setImageDrawable(VideoIcon.video_close.getDrawable(this.context));
        this.closeButton.setOnClickListener(this);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this.context, 30.0f), DensityUtils.dpToPx(this.context, 30.0f));
        closeParams.gravity = Gravity.CENTER;
        this.skipContainer.addView(this.closeButton, closeParams);
        this.voiceButton = new ImageView(this.context);
        // No gravity is set, so FrameLayout places the button top left, offset by the 10 dp
        // margins.
        FrameLayout.LayoutParams voiceParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this.context, 30.0f), DensityUtils.dpToPx(this.context, 30.0f));
        voiceParams.topMargin = AdUtils.dpToPx(this.context, 10.0f);
        voiceParams.leftMargin = AdUtils.dpToPx(this.context, 10.0f);
        this.voiceButton.setOnClickListener(this);
        addView(this.voiceButton, voiceParams);
        // Set to the opposite of the wanted state because toggleVoice flips it. Mute mode 1 sets
        // false here; toggleVoice then shows the closed icon, mutes the controller and leaves
        // muted true. Any other mode ends unmuted.
        this.muted = this.controller.getAdData().getAd().getVideoConfig().getMuteMode() != 1;
        toggleVoice();
        this.countdownText = new TextView(this.context);
        this.countdownText.setTextColor(Color.WHITE);
        this.countdownText.setGravity(Gravity.CENTER);
        this.countdownText.setTextSize(15.0f);
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.gravity = Gravity.CENTER;
        this.skipContainer.addView(this.countdownText, countdownParams);
        this.progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        this.totalDuration = this.controller.getTotalDuration();
        this.progressBar.setProgressDrawable(DensityUtils.createProgressDrawable(Color.parseColor("#ff263238"), Color.parseColor("#2E90CE"), Color.parseColor("#00000000")));
        // Max is 1500 ms short of the total duration, so 30000 ms gives 28500. The bar fills
        // before playback ends, and later positions stay clamped at full.
        this.progressBar.setMax(this.totalDuration - 1500);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this.context, 3.0f));
        progressParams.gravity = Gravity.BOTTOM;
        addView(this.progressBar, progressParams);
    }
}
