package com.telvaria.sdk.core.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telvaria.sdk.core.VideoAdView;

/**
 * The video screen: the VideoAdView filling it on black, and a loading spinner in the middle.
 */
public final class PlayerContentView extends FrameLayout {
    private final VideoAdView videoAdView;
    private final ProgressBar progressBar;

    public PlayerContentView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoAdView = new VideoAdView(context);
        addView(videoAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public VideoAdView getVideoAdView() {
        return videoAdView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
