package com.dorvivia.ad;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.charging.model.MobiOfferService;
import com.charging.model.PickItem;
import com.facebook.ads.BaseAdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.welrovan.atop.launcher.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The games tab: the cached Batmobi native ad (BatNativeAdManager), Facebook native ads (rows of
 * viewType 3) and the offers, without the packages that are installed. The list is built again on
 * every resume, so an ad that loaded meanwhile shows up, and when the Facebook ads arrive while the tab
 * is resumed.
 */
public class PickFragment extends Fragment implements NativeAdsManager.Listener {
    List items = new ArrayList();
    LayoutInflater inflater;
    Context context;
    BatNativeAdManager adManager;

    private PickListAdapter adapter;
    private NativeAdsManager fbAds;
    private final ArrayList fbItems = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        adManager = BatNativeAdManager.getInstance();
        adManager.loadAd(context);
        fbAds = new NativeAdsManager(context, "YOUR_FB_PLACEMENT_ID_5", 2);
        fbAds.setListener(this);
        fbAds.loadAds(EnumSet.of(NativeAdBase.MediaCacheFlag.NONE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_picks_showall, container, false);
        adapter = new PickListAdapter(this, context);
        ((ListView) view.findViewById(R.id.picks_list)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showItems();
    }

    private void showItems() {
        items.clear();
        items.addAll(BatNativeAdManager.toPickItems(adManager.loadAd(context), new ArrayList()));
        items.addAll(fbItems);
        try {
            items.addAll(MobiOfferService.loadOffers(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppPicksFragment.removeInstalledApps(context, items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdsLoaded() {
        // The manager hands its ads out in turn without end, so each loaded ad is taken once.
        for (int i = 0; i < fbAds.getUniqueNativeAdCount(); i++) {
            PickItem item = new PickItem();
            item.viewType = 3;
            item.fbAd = fbAds.nextNativeAd();
            fbItems.add(item);
        }
        if (isResumed()) {
            showItems();
        }
    }

    @Override
    public void onAdError(BaseAdError error) {
    }
}
