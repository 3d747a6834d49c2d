package com.dorvivia.ad;

import android.support.v4.view.ViewPager;

/** Keeps currentTab and the tab strip in step with a swipe between the pages. */
final class PicksPageChangeListener implements ViewPager.OnPageChangeListener {
    private final AdAppRecommendActivity activity;

    PicksPageChangeListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.tabs.setSelectedTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
