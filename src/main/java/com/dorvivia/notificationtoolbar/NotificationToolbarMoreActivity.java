/*
 * Lists five fixed tools and then every launchable activity as a multiple-choice list, where list
 * position i stands for mTools entry i and titles entry i. Checks are read from a setting of those
 * keys joined with semicolons. Each tap writes the checked keys back in list order and asks the
 * toolbar service to rebuild, so mTools and titles must be filled in the same order.
 */
package com.dorvivia.notificationtoolbar;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The toolbar's "more" screen: the built-in tools and the launchable apps, checked when they are in
 * the toolbar setting. Each change saves the setting in list order and rebuilds the notification.
 */
public class NotificationToolbarMoreActivity extends ListActivity {
    public static final String BOOST = "boost";
    public static final String WIFI = "wifi";
    public static final String DATA = "data";
    public static final String TORCH = "torch";
    public static final String ALL_APPS = "all_apps";

    /**
     * Setting keys in list order. The index into this list is the list position used by both
     * onCreate and onListItemClick.
     */
    private final List<String> mTools = new ArrayList<String>();

    public static void open(Context context) {
        context.startActivity(new Intent(context, NotificationToolbarMoreActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<String>();
        // The five tool keys, matched in the same order by the five titles on the next line.
        mTools.addAll(Arrays.asList(BOOST, WIFI, DATA, TORCH, ALL_APPS));
        titles.addAll(Arrays.asList(getString(R.string.switch_boost), getString(R.string.switcher_wifi),
                getString(R.string.switch_apnswitch), getString(R.string.switch_torch), getString(R.string.switch_all_apps)));
        PackageManager pm = getPackageManager();
        for (ResolveInfo ri : pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // An app's key is its package name, a slash, then its activity class name.
            mTools.add(ri.activityInfo.packageName + "/" + ri.activityInfo.name);
            titles.add(ri.loadLabel(pm).toString());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        ListView list = getListView();
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A stored key that matches no entry is ignored, so an app that is no longer listed drops
        // out of the setting on the next save.
        List<String> chosen = Arrays.asList(SettingData.getNotificationToolbarMore(this).split(";"));
        for (int i = 0; i < mTools.size(); i++) {
            list.setItemChecked(i, chosen.contains(mTools.get(i)));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // ListView has already toggled the tapped row before this callback, so the checked set
        // includes this tap.
        SparseBooleanArray checked = l.getCheckedItemPositions();
        List<String> chosen = new ArrayList<String>();
        for (int i = 0; i < mTools.size(); i++) {
            if (checked.get(i)) {
                chosen.add(mTools.get(i));
            }
        }
        // Joins the keys with semicolons, the same separator onCreate splits on.
        SettingData.setNotificationToolbarMore(this, TextUtils.join(";", chosen));
        // Opened from the toolbar, so the toolbar is on: it is rebuilt with the new tiles.
        startService(new Intent("com.dorvivia.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                .putExtra("extra_tools_notify_operation", 100));
    }
}
