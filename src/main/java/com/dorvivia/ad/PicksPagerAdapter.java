/*
 * Hands the activity's existing fragments to the pager. It creates no fragments itself, so both
 * fields must be set on the activity before the pager asks for pages.
 */
package com.dorvivia.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Page 0 is the apps tab, page 1 the games tab. */
final class PicksPagerAdapter extends FragmentPagerAdapter {
    private final AdAppRecommendActivity activity;

    PicksPagerAdapter(AdAppRecommendActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the games fragment.
        return position == 0 ? activity.picksFragment : activity.gamesFragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two fragments getItem can return.
        return 2;
    }
}
