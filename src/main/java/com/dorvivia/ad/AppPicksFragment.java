/*
 * Builds the list of app picks for a ListView by merging native ad items with offers from
 * MobiOfferService, then drops apps that are already installed. onCreateView creates the adapter
 * and an empty items list, then starts a load of five native ads with this fragment as listener.
 * On success, onAdLoadFinish puts the ad items first and the offers right after them, strips
 * installed apps and schedules a refresh. On an ad error, onAdError puts only the offers at the
 * front. Both paths remove the previous batch of the same kind first, so repeated callbacks
 * replace entries rather than duplicate them.
 */
package com.dorvivia.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvivia.launcher.AppInfo;
import com.dorvivia.launcher.Launcher;
import com.dorvivia.launcher.LauncherAppState;
import com.dorvivia.launcher.LauncherModel;
import com.dorvivia.launcher.util.OsUtil;
import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.charging.model.MobiOfferService;
import com.charging.model.PickItem;
import com.welrovan.atop.launcher.R;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class AppPicksFragment extends Fragment implements IAdListener, com.facebook.ads.NativeAdsManager.Listener {
    private ArrayList staticItems = new ArrayList();
    /**
     * Items built from the last loaded native ad. They are removed from items before each
     * replacement.
     */
    private ArrayList batmobiApps = new ArrayList();
    private ArrayList pendingItems = new ArrayList();
    /**
     * Offers inserted by the last load, or null before any load. Kept so they can be removed
     * before reloading.
     */
    private ArrayList recommendedApps;

    Context appContext;
    AppPicksAdapter adapter;
    /**
     * Created in onCreateView; the ad callbacks use it without a null check.
     */
    ArrayList items;//总数据

    private LinearLayout headerView;
    BatNativeAd batNativeAd;
    private String userAgent;
    private boolean mainProcess;
    LayoutInflater inflater;
    private BroadcastReceiver receiver;
    private boolean recommendEnabled;
    private ListView listView;

    // Removes the items whose package is already installed
    public static void removeInstalledApps(Context context, List items) {
        // Inside the Launcher, the model's all-apps list is used; elsewhere, PackageManager is
        // queried for launcher activities. Installed package names are joined with ";" and each
        // item's package is looked up whole, between ";". Items must be PickItem. Items with an
        // empty package are kept.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            StringBuffer sb = new StringBuffer();
            if (context instanceof Launcher) {
                // The model path is taken only when context is the Launcher itself.
                LauncherModel model = LauncherAppState.getInstance().getModel();
                if (model != null && model.mBgAllAppsList != null) {
                    ArrayList<AppInfo> allApps = model.mBgAllAppsList.data;
                    if (allApps != null) {
                        for (int i = 0; i < allApps.size(); i++) {
                            AppInfo app = allApps.get(i);
                            if (app.componentName != null && app.componentName.getPackageName() != null) {
                                sb.append(app.componentName.getPackageName()).append(";");
                            }
                        }
                    }
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : apps) {
                    if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                        sb.append(resolveInfo.activityInfo.packageName).append(";");
                    }
                }
            }
            // The leading ";" puts the first package between two separators as well. Example:
            // installed a and com.x give ";a;com.x;". Item "com.x" matches ";com.x;", but item
            // "com" does not, because ";com;" is absent.
            String allString = ";" + new String(sb);

            int size = items.size();
            // Walking backwards keeps the indexes of unvisited items valid while items are
            // removed.
            for (int i = size-1;i>=0;i--) {
                PickItem pickItem = (PickItem)items.get(i);
                String packageName = pickItem.packageName;

                if(TextUtils.isEmpty(packageName)){
                    continue;
                }
                boolean isInstalled = allString.contains(";" + packageName + ";");
                if (isInstalled) {
                    items.remove(pickItem);
                }
            }
        }
    }

    public final void setRecommendEnabled(boolean enabled) {
        recommendEnabled = enabled;
    }

    @Override
    public final void onAdError(AdError error) {
        // When isOtherAllowKKAd returns false, an ad error leaves the list and the adapter
        // untouched.
        if(ChargingVersionService.isOtherAllowKKAd(appContext)){
            if (recommendedApps != null) {
                // removeAll works by equality and takes out the earlier offers, so a reload does
                // not duplicate them.
                items.removeAll(recommendedApps);
            }

            try {
                // If loading throws JSONException, recommendedApps keeps its previous list, which
                // is then inserted again below.
                recommendedApps = AdAppRecommendActivity.identityList(MobiOfferService.loadOffers(appContext));
            } catch (JSONException e) {
            }

            if (recommendedApps != null) {
                // Offers go to index 0, ahead of any ad items from an earlier load.
                items.addAll(0, recommendedApps);
            }

            try {
                // Exceptions, such as a ClassCastException for a non-PickItem entry, are reported
                // to analytics instead of thrown.
                removeInstalledApps(appContext, items);
            } catch (Exception e) {
                com.analytics.AnalyticsSdk.reportError(appContext, e);
            }
            if (adapter != null) {
                // This path refreshes at once, while the success path posts a delayed refresh.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onAdLoadFinish(Object ad) {
        // Ad objects of any other type are ignored.
        if (ad instanceof BatNativeAd) {
            batNativeAd = (BatNativeAd) ad;

            items.removeAll(batmobiApps);
            batmobiApps = AppPicksAdapter.toPickItems(batNativeAd);
            items.addAll(0, batmobiApps);

            if (recommendedApps != null) {
                items.removeAll(recommendedApps);
            }
            if(ChargingVersionService.isOtherAllowKKAd(appContext)) {
                try {
                    recommendedApps = AdAppRecommendActivity.identityList(MobiOfferService.loadOffers(appContext));
                } catch (JSONException e) {
                }

                if (recommendedApps != null) {
                    // Offers go right after the ad items. Example: 3 ad items and 2 offers put the
                    // ads at 0 to 2 and the offers at 3 and 4. Installed-app removal can then
                    // shorten either group.
                    items.addAll(batmobiApps.size(), recommendedApps);
                }
            }
            try {
                removeInstalledApps(appContext, items);
            } catch (Exception e) {
                com.analytics.AnalyticsSdk.reportError(appContext, e);
            }
            // The refresh runs only once the list has an adapter, and it is posted 300 ms later on
            // the list's message queue.
            if (adapter != null && listView.getAdapter() != null) {
                listView.postDelayed(new PicksRefreshTask(this), 300);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // The callbacks use the application context, which outlives the activity.
        appContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
        userAgent = DeviceInfo.getUserAgent(appContext);
        String currentProcessName = OsUtil.getProcessName(activity, Process.myPid());
        String packageName = activity.getPackageName();
        // True when this code runs in the process named after the package.
        mainProcess = TextUtils.equals(packageName, currentProcessName);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_picks_showall, container, false);
        listView = (ListView) view.findViewById(R.id.picks_list);
        // The header is inflated with no parent, so it takes its layout params when added to the
        // ListView.
        headerView = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.app_pick_headview, null);

        adapter = new AppPicksAdapter(this,appContext);
        items = new ArrayList();

        // The header is added before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // The load starts on each view creation, and its result arrives through onAdLoadFinish or
        // onAdError(AdError).
        com.batmobi.BatmobiLib.load(new com.batmobi.BatAdBuild.Builder(appContext, "YOUR_PLACEMENT_ID_5",
                com.batmobi.BatAdType.NATIVE.getType(), this).setAdsNum(5).build());

        return view;
    }

    @Override
    public final void onDestroy() {
        if (receiver != null) {
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    /**
     * This callback and the ones below are empty, so these events change nothing.
     */
    @Override
    public final void onAdsLoaded() {

    }

    @Override
    public final void onAdClicked() {

    }

    @Override
    public final void onAdShowed() {

    }

    @Override
    public final void onAdError(com.facebook.ads.BaseAdError error) {

    }

    @Override
    public final void onAdClosed() {

    }
}
