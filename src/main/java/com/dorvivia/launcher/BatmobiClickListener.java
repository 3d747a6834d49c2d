/*
 * Handles a tap on a desktop ad icon. Everything it needs is fixed when it is built. A tap opens
 * the offer's tracking link and logs one analytics event naming where the click came from.
 */
package com.dorvivia.launcher;

import android.view.View;

import com.batmobi.Ad;
import com.dorvivia.ad.AdAppRecommendActivity;
import com.dorvivia.analytics.Analytics;

/**
 * A tap on a desktop ad icon: opens the offer's tracking link and records the click.
 */
final class BatmobiClickListener implements View.OnClickListener {
    private final String mTitle;
    private final String mTrackLink;
    private final String mClickBackUrl;
    private final int mCampId;
    private final int mAdType;
    private final Ad mAd;
    private final String mPidHead;
    private final String mOfferSource;

    BatmobiClickListener(String title, String trackLink, String clickBackUrl, int campId, int adType, Ad ad,
            String pidHead, String offerSource) {
        mTitle = title;
        mTrackLink = trackLink;
        mClickBackUrl = clickBackUrl;
        mCampId = campId;
        mAdType = adType;
        mAd = ad;
        mPidHead = pidHead;
        mOfferSource = offerSource;
    }

    @Override
    public void onClick(View v) {
        // The tracking link is opened through AdAppRecommendActivity, with the tapped view's
        // context.
        AdAppRecommendActivity.openLink(v.getContext(), mTrackLink);
        // The event value is the pid prefix and the campaign id run together, then a space and the
        // offer source. For example, "p", 12 and "s" give "p12 s".
        Analytics.logEvent(v.getContext(), "desktop_ad_icon_click", mPidHead + mCampId + " " + mOfferSource);
    }
}
