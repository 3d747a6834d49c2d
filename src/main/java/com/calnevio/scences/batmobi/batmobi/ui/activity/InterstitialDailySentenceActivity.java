/*
 * Interstitial variant whose layout adds a sentence view and a scroll view next to the ad
 * containers. Taps on the sentence view follow the same touch modes as the content area: 3 closes
 * the activity and 2 triggers the ad's call to action.
 */
package com.calnevio.scences.batmobi.batmobi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.calnevio.scences.batmobi.batmobi.ui.DailySentenceView;
import com.calnevio.scences.ViewIds;
import com.calnevio.scences.Layouts;

public class InterstitialDailySentenceActivity extends InterstitialActivity {
    private DailySentenceView sentenceView;
    private int defaultStyle = 1;

    @Override
    protected final int getLayoutResId() {
        return Layouts.activityInterstitialDailySentence;
    }

    @Override
    protected final void applyIntent(Intent intent) {
        super.applyIntent(intent);
    }

    @Override
    protected final void bindViews() {
        // The parent binds the shared views first. The layout must also contain the sentence view
        // and the scroll view, and the scroll view's first child is made focusable and given
        // focus.
        super.bindViews();
        sentenceView = findViewById(ViewIds.dailySentenceView);
        sentenceView.setOnClickListener(this);
        ScrollView scrollView = findViewById(ViewIds.scrollView);
        if (scrollView.getChildCount() > 0) {
            View childView = scrollView.getChildAt(0);
            childView.setFocusable(true);
            childView.setFocusableInTouchMode(true);
            childView.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // The parent handles the cancel button and the content container. This override only adds
        // the sentence view, whose id the parent does not check.
        super.onClick(view);
        if (view.getId() == ViewIds.dailySentenceView) {
            if (touchType == 3) {
                finish();
                return;
            }

            if (touchType == 2 && adView != null) {
                adView.clickCallToAction();
            }
        }
    }
}
