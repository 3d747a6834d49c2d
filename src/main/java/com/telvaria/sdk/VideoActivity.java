/*
 * Full-screen player that shows the video ad for the placement id passed in its launch intent.
 * onCreate reads and clamps the two orientation extras, locks the screen to the video orientation,
 * then fetches the cached ad for that placement and wires its controller and the player view to
 * this activity as the load and end-page listener. A sensor-driven switcher then moves the
 * requested orientation between portrait and both landscapes, and the player is told of each
 * change. Pause and resume are forwarded to the player, and destroy releases it and reports the
 * ad's end to its listeners.
 */
package com.telvaria.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.telvaria.sdk.core.AdLoadListener;
import com.telvaria.sdk.core.AdController;
import com.telvaria.sdk.core.EndPageListener;
import com.telvaria.sdk.core.VideoAdImpl;
import com.telvaria.sdk.core.VideoAdView;
import com.telvaria.sdk.core.base.OrientationListener;
import com.telvaria.sdk.core.base.ScreenOrientationSwitcher;
import com.telvaria.sdk.core.view.PlayerContentView;

public class VideoActivity extends Activity implements AdLoadListener, EndPageListener {
    private static final String TAG = "VideoActivity";
    /**
     * These values equal ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) and
     * SCREEN_ORIENTATION_PORTRAIT (1), which is why onCreate can pass mVideoOrientation straight
     * to setRequestedOrientation.
     */
    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_PORTRAIT = 1;

    public static final String PARAMS_VIDEO_ORIENTATION = "video_orientation";
    public static final String PARAMS_END_ORIENTATION = "end_orientation";
    public static final String PARAMS_PLACEMENT_ID = "placementId";
    VideoAdView mZzPlayerView;
    private VideoAdImpl mBaseZzVideoAd;
    private AdController adController;
    private String placementId;
    /**
     * After onCreate both orientation fields hold only ORIENTATION_LANDSCAPE or
     * ORIENTATION_PORTRAIT; any other intent value is replaced by portrait.
     */
    private int mVideoOrientation;
    private int mEndOrientation;
    private PlayerContentView contentView;
    private ScreenOrientationSwitcher screenOrientationSwitcher;
    ProgressBar progressBar;

    /**
     * isPaused marks that the player has been paused at least once; restarted marks that it has
     * been resumed since the latest pause, so the player is resumed at most once per pause.
     */
    private boolean isPaused = false;
    private boolean restarted = false;

    /**
     * Must run after contentView and placementId are set in onCreate. The ad comes from the
     * per-placement cache, so it is the same instance whose playAd started this activity, and its
     * controller drives the player; notifyAdStart is sent only after everything is wired.
     */
    private void initView() {

        mZzPlayerView = contentView.getVideoAdView();
        mBaseZzVideoAd = (VideoAdImpl) ZzVideoAdsManager.getInstance(this, this.placementId);
        progressBar = contentView.getProgressBar();
        adController = mBaseZzVideoAd.getController();
        adController.setLoadListener(this);
        mZzPlayerView.setEndPageListener(this);
        mZzPlayerView.setup(mVideoOrientation, mEndOrientation, adController, this);
        mBaseZzVideoAd.notifyAdStart();
    }

    /**
     * Both onRestart and onResume call this. Coming back from a stop runs onRestart and then
     * onResume, so the first call resumes the player and sets restarted, and the second sees
     * restarted and does nothing. Before any pause isPaused is false and nothing happens.
     */
    private void resetMediaPlayer() {
        try {
            if (isPaused && !restarted) {
                if (mZzPlayerView == null) return;

                if (mZzPlayerView != null) {
                    restarted = true;
                    mZzPlayerView.resume();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadEnd() {
        // Load callbacks may arrive off the main thread, so the progress bar is changed through
        // runOnUiThread. The bar may also still be null if initView did not run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * With no call to super, the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A non-null bundle means the system is recreating the activity; it then finishes
            // instead of rebuilding the player, which leaves mZzPlayerView null.
            if (savedInstanceState == null) {
                contentView = new PlayerContentView(getApplicationContext());
                setContentView(contentView);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                placementId = getIntent().getStringExtra(PARAMS_PLACEMENT_ID);
                // Missing extras default to portrait; for example, a video orientation of 5 fails
                // both checks and becomes ORIENTATION_PORTRAIT (1).
                mVideoOrientation = getIntent().getIntExtra(PARAMS_VIDEO_ORIENTATION, ORIENTATION_PORTRAIT);
                if (mVideoOrientation != ORIENTATION_LANDSCAPE && mVideoOrientation != ORIENTATION_PORTRAIT) {
                    mVideoOrientation = ORIENTATION_PORTRAIT;
                }
                mEndOrientation = getIntent().getIntExtra(PARAMS_END_ORIENTATION, ORIENTATION_PORTRAIT);
                if (mEndOrientation != ORIENTATION_LANDSCAPE && mEndOrientation != ORIENTATION_PORTRAIT) {
                    mEndOrientation = ORIENTATION_PORTRAIT;
                }
                setRequestedOrientation(mVideoOrientation);
                initView();
            } else
                finish();

            // The switcher is created on both branches, so onDestroy must tear it down even when
            // the activity finished at once.
            screenOrientationSwitcher = new ScreenOrientationSwitcher(this);
            screenOrientationSwitcher.setOrientationListener(new OrientationListener() {
                @Override
                public void onChanged(int orientation) {
                    // A reading that matches the current request is ignored, so the player hears
                    // only of real changes. Reverse portrait and any other value match no branch
                    // and leave the orientation unchanged.
                    if (getRequestedOrientation() == orientation)
                        return;

                    if (mZzPlayerView == null) return;

                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        mZzPlayerView.onOrientationChanged(orientation);
                    } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mZzPlayerView.onOrientationChanged(orientation);
                    } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mZzPlayerView.onOrientationChanged(orientation);
                    }
                }
            });
            // On a device that cannot report orientation the switcher is never enabled, and the
            // screen keeps the orientation set above.
            if (screenOrientationSwitcher.canDetectOrientation()) {
                screenOrientationSwitcher.enable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The sensor is disabled and its listener cleared before the player is released, so no
        // orientation callback reaches a released player. notifyAdEnd then hands listeners the
        // controller's played time and duration. super.onDestroy sits outside the try, so it runs
        // even if cleanup throws.
        try {
            if (null != screenOrientationSwitcher) {
                if (screenOrientationSwitcher.canDetectOrientation()) {
                    screenOrientationSwitcher.disable();
                }
                screenOrientationSwitcher.setOrientationListener(null);
                screenOrientationSwitcher = null;
            }
            if (mZzPlayerView != null) {
                mZzPlayerView.release();
            }
            if (null != mBaseZzVideoAd) {
                mBaseZzVideoAd.notifyAdEnd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing restarted here lets the next onRestart or onResume resume the player again.
        isPaused = true;
        restarted = false;
        try {
            if (mZzPlayerView == null) return;

            if (mZzPlayerView != null) {
                mZzPlayerView.pause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resetMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetMediaPlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The placement id is stored under the same key as the intent extra.
        outState.putString(PARAMS_PLACEMENT_ID, placementId);
    }

    @Override
    public void onShowEndPage() {
        new StringBuilder("onShowEndPage...:").append(mEndOrientation);
        // The end page takes the place of the player's loading state, so the spinner is hidden.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // IMMERSIVE_STICKY exists only from KitKat (API 19) on. The flags are reapplied on every
        // focus gain so that the bars are hidden again whenever the window gets focus back.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
