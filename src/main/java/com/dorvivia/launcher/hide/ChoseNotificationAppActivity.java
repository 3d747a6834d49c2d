/*
 * Lists each launchable app once by package, checks the rows whose packages appear in the
 * ';'-separated extra, and on OK writes the checked packages back under the key extra. onCreate
 * fills mPackages and the adapter's labels in the same order, so a list position is also an index
 * into mPackages; save depends on that to turn checked rows back into package names.
 */
package com.dorvivia.launcher.hide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the apps whose notifications a count stands for (missed calls, unread messages, badges). The chosen
 * packages are stored under the key, separated by ';'; a key ending in "_string" also switches its count
 * setting (the key without "_string") on when any app is chosen.
 */
public class ChoseNotificationAppActivity extends Activity {
    static final String EXTRA_PKGS = "extra_pkgs";
    static final String EXTRA_KEY = "extra_key";
    ListView mList;
    /**
     * Package for each list row, in row order; filled once in onCreate and read by position in
     * save.
     */
    final List<String> mPackages = new ArrayList<>();

    public static void startActivity(Context context, String pkgs, String key) {
        context.startActivity(new Intent(context, ChoseNotificationAppActivity.class).putExtra(EXTRA_PKGS, pkgs)
                .putExtra(EXTRA_KEY, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            // An app with several launcher activities resolves to several entries; only its first
            // adds a row, which keeps labels and mPackages one to one.
            if (!mPackages.contains(info.activityInfo.packageName)) {
                mPackages.add(info.activityInfo.packageName);
                labels.add(String.valueOf(info.loadLabel(pm)));
            }
        }
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        String chosen = getIntent().getStringExtra(EXTRA_PKGS);
        for (int i = 0; i < mPackages.size(); i++) {
            // Wrapping both sides in ';' matches whole names only: with chosen "com.abc",
            // ";com.abc;" does not contain ";com.ab;", so "com.ab" stays unchecked. A null extra
            // leaves every row unchecked.
            mList.setItemChecked(i, chosen != null && (";" + chosen + ";").contains(";" + mPackages.get(i) + ";"));
        }
        Button ok = new Button(this);
        ok.setId(R.id.lock_ok);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> save());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the list all the height the button leaves over.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    void save() {
        StringBuilder pkgs = new StringBuilder();
        for (int i = 0; i < mPackages.size(); i++) {
            if (mList.isItemChecked(i)) {
                // The separator goes only before the second and later names, so three checked rows
                // give "a;b;c" and none give "".
                pkgs.append(pkgs.length() > 0 ? ";" : "").append(mPackages.get(i));
            }
        }
        String key = getIntent().getStringExtra(EXTRA_KEY);
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, pkgs.toString());
        // For example "pref_x_string" also sets "pref_x" to true when any row is checked and to
        // false when none is.
        if (key.endsWith("_string")) {
            editor.putBoolean(key.substring(0, key.length() - "_string".length()), pkgs.length() > 0);
        }
        editor.apply();
        finish();
    }
}
