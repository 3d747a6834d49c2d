package com.telvaria.sdk.player.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welrovan.atop.launcher.R;

/**
 * The video screen's icons (placeholders in res/drawable).
 */
public enum VideoIcon {
    video_skip_background(R.drawable.video_skip_background),
    video_close(R.drawable.video_close),
    video_voice_open(R.drawable.video_voice_open),
    video_voice_close(R.drawable.video_voice_close);

    private final int resId;

    VideoIcon(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(resId, null);
    }
}
