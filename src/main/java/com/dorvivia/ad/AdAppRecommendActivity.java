/*
 * Hosts a two-tab pager of app picks and game picks, and a static helper that opens links from
 * those picks. onCreate reads two intent extras: one turns on recommendations in the apps
 * fragment, the other opens on the games tab. The tab strip, the pager and the tab and page
 * listeners keep currentTab in step through selectTab. openLink first rewrites a link through a
 * mapping stored in shared preferences. It then sends a store link to the store package, and any
 * other link to the first activity that resolves it.
 */
package com.dorvivia.ad;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorvivia.launcher.Launcher;
import com.dorvivia.launcher.util.OsUtil;
import com.dorvivia.launcher.util.UIUtil;
import com.welrovan.atop.launcher.R;
import com.welrovan.theme.store.ThemeTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdAppRecommendActivity extends FragmentActivity {

    private ViewPager viewPager;
    private PicksPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Read from extra_just_batmobiad and passed on to AppPicksFragment.setRecommendEnabled.
     */
    private boolean fromBatmobiAd = false;

    ThemeTab tabs;

    // current tab: app tab or game tab
    int currentTab;
    PickFragment gamesFragment;
    AppPicksFragment picksFragment;

    private int defaultPageLimit = 100;

    /**
     * Returns the same list instance unchanged; the callers in this document use it to pass offer
     * lists through as raw ArrayList.
     */
    public static ArrayList identityList(ArrayList list) {
        return list;
    }

    /**
     * link must not be null, because contains is called on it. A missing handler never throws out
     * of here, since startActivitySafely catches ActivityNotFoundException.
     */
    public static void openLink(Context context, String link) {
        // If a mapping for the link is stored in the preferences, use it;
        // otherwise, don't modify the link in any way.
        HashMap<String, String> urlMap = new HashMap<String, String>();
        SharedPreferences pref = context.getSharedPreferences(
                "store_pref_file", Context.MODE_MULTI_PROCESS);
        // Each stored entry has the form "from;;to". Entries that do not split into exactly two
        // parts are ignored. Example: "a;;b" maps a to b, but "a;;b;;c" splits into three parts
        // and is dropped.
        Set<String> urls = pref.getStringSet("parse_url", null);
        if (urls != null) {
            for (String url : urls) {
                String[] element = url.split(";;");
                if (element.length == 2) {
                    urlMap.put(element[0], element[1]);
                }
            }
        }
        String url = link;
        if (urlMap.containsKey(link)) {
            url = urlMap.get(link);
        }
        if (url.contains("play.google.com") || url.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // The intent is pinned to com.android.vending only when that package has a launch
            // intent. Otherwise setPackage(null) lets any handler take the link.
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }

            startActivitySafely(context,intent);
        } else {
            Intent actionView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(actionView, 0);

            // The first resolving activity is set explicitly, which skips the chooser. When
            // nothing resolves, the intent stays implicit and the start fails quietly.
            if (list.size() > 0) {
                ResolveInfo info = list.get(0);
                actionView.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            startActivitySafely(context,actionView);
        }
    }

    /**
     * Any exception from the first start, for example when context is not an Activity, triggers a
     * retry with FLAG_ACTIVITY_NEW_TASK. An ActivityNotFoundException from the retry returns
     * false. Returns true only when one start succeeds.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        boolean success = false;
        try {
            try {
                context.startActivity(intent);
                Launcher.setAppOpenAnimationIn(context);
            }catch (Exception e){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.setAppOpenAnimationIn(context);
            }
            success = true;
        } catch (ActivityNotFoundException e) {
        }
        return success;
    }

    /**
     * Does nothing when that tab is already current or when onCreate has not yet set viewPager.
     * Otherwise it moves the pager and the tab strip together.
     */
    protected final void selectTab(int tabPosition) {
        if (currentTab != tabPosition && viewPager != null) {
            currentTab = tabPosition;
            viewPager.setCurrentItem(currentTab);
            tabs.setSelectedTab(currentTab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);

        boolean startGameTab = false;

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            fromBatmobiAd = intent.getExtras().getBoolean("extra_just_batmobiad", false);
            startGameTab = intent.getExtras().getBoolean("extra_game_picks", false);
        }

        String currentProcessName = OsUtil.getProcessName(this, Process.myPid());
        String packageName = this.getPackageName();
        TextUtils.equals(packageName, currentProcessName);

        viewPager = (ViewPager)findViewById(R.id.viewpage);
        tabs = (ThemeTab)findViewById(R.id.indicator_layout);
        tabs.setVisibility(View.VISIBLE);

        picksFragment = new AppPicksFragment();
        picksFragment.setRecommendEnabled(fromBatmobiAd);

        gamesFragment = new PickFragment();

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PicksPagerAdapter(this,fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        tabs.addTab(0, getString(R.string.app_picks_apps), new AppPicksTabListener(AdAppRecommendActivity.this));
        tabs.addTab(1, getString(R.string.app_picks_games), new GamePicksTabListener(AdAppRecommendActivity.this));
        // The games extra moves the tab strip, currentTab and the pager together. The default path
        // leaves currentTab at 0 and the pager on its first page.
        if (startGameTab) {
            tabs.setSelectedTab(1);
            currentTab = 1;
            viewPager.setCurrentItem(1);
        } else {
            tabs.setSelectedTab(0);
        }

        // The listener is added after the initial page is set, so setCurrentItem(1) above does not
        // reach it.
        viewPager.addOnPageChangeListener(new PicksPageChangeListener(AdAppRecommendActivity.this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // The status bar is tinted with the settings primary color, using the action bar
            // height.
            UIUtil.setWindowStatusBarColor(getWindow(),
                    getResources().getColor(R.color.setting_primary_color), actionBar.getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.analytics.AnalyticsSdk.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.AnalyticsSdk.onResume(this);
    }

}
