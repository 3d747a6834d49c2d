/*
 * Runs on the video view's queue once playback ends or is closed. It reveals the end page that
 * exists, preferring the web page over the native one, and finishes the activity when neither
 * exists. It then sends end tracking: one built end URL plus each non-empty URL from the video
 * config. Last, it notifies the EndPageListener.
 */
package com.telvaria.sdk.core;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telvaria.sdk.core.model.AdData;
import com.telvaria.sdk.core.net.TrackUrlSender;
import com.telvaria.sdk.core.util.AdUtils;

final class EndPageRunnable implements Runnable {
    private VideoAdView view;

    EndPageRunnable(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    @Override
    public final void run() {
        // If the activity has already been collected, nothing happens at all, so no end tracking
        // is sent either.
        if (this.view.activityRef != null && this.view.activityRef.get() != null) {
            if (this.view.webAdView != null) {
                this.view.webAdView.setVisibility(View.VISIBLE);
            } else if (this.view.endPageView != null) {
                this.view.endPageView.setVisibility(View.VISIBLE);
            } else {
                ((Activity) this.view.activityRef.get()).finish();
            }
            AdData adData = this.view.controller.getAdData();
            Uri.Builder buildEndUrl = AdUtils.buildEndUrl(adData.getReportInfo().getEndUrl(), adData.getAppKey(), adData.getPlacementId(), adData.getAd().getCreative().getId());
            // When buildEndUrl returns null, the end report is skipped but the tracking URLs below
            // are still sent.
            if (buildEndUrl != null) {
                TrackUrlSender.send(this.view.context, buildEndUrl.toString());
            }
            String[] endTrackingUrls = adData.getAd().getVideoConfig().getEndTrackingUrls();
            if (endTrackingUrls != null) {
                for (String url : endTrackingUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        TrackUrlSender.send(this.view.context, url);
                    }
                }
            }
            if (this.view.endPageListener != null && this.view.endPageListener.get() != null) {
                ((EndPageListener) this.view.endPageListener.get()).onShowEndPage();
            }
        }
    }
}
