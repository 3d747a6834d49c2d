/*
 * Shows the drawer's sort choices as a single-choice list and checks the row whose code matches
 * SettingData's current sort. A tap on a row stores that row's code and closes the screen.
 */
package com.dorvivia.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;

/** Picks the drawer's sort order; the rows stand for SettingData's sort codes 0, 1, 2, 4 and 5. */
public class DrawerSortingPrefActivity extends Activity {
    /**
     * Row i of the settings_apps_sort_entries string array stands for SORTS[i], so the array and
     * this table must keep the same order. A stored code that is not listed here, such as 3,
     * leaves no row checked.
     */
    static final int[] SORTS = {0, 1, 2, 4, 5};

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void startDrawerSortingPreActivity(Context context) {
        context.startActivity(new Intent(context, DrawerSortingPrefActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.settings_apps_sort_entries)));
        for (int i = 0; i < SORTS.length; i++) {
            // The current sort is read again on each pass of the loop, and at most one row can
            // match it.
            if (SORTS[i] == SettingData.getAppsSort(this)) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingData.setAppsSort(DrawerSortingPrefActivity.this, SORTS[position]);
                // Closing right after the save makes a single tap both pick and confirm the sort.
                finish();
            }
        });
        setContentView(list);
    }
}
