/*
 * Lists the model's installed apps as a multiple-choice checklist, leaving out those whose package
 * appears in a semicolon-separated hidden string, and ticks the components passed in. The OK
 * button collects the ticked components. Only the first static starter passes the hidden packages
 * and sets EXTRA_FOR_RESULT, so done() returns the list as the activity result. The second starter
 * shows every app, and done() broadcasts the list inside this app's own package. mApps is filled
 * in the same order as the adapter's titles, so a list position is also an index into mApps.
 */
package com.dorvivia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrovan.atop.launcher.R;

import java.util.ArrayList;

/**
 * The folder picker: the installed apps (less the hidden packages) with the given ones ticked. Done answers the
 * ticked components under "intent_key_apps": as the activity result when started for one, else as the drawer's
 * new-folder broadcast.
 */
public class ChoseAppsActivity extends Activity {
    /**
     * EXTRA_HIDDEN holds package names joined by semicolons; EXTRA_FOR_RESULT picks result mode
     * over broadcast mode in done().
     */
    static final String EXTRA_SELECTED = "extra_selected", EXTRA_HIDDEN = "extra_hidden", EXTRA_FOR_RESULT = "extra_for_result";
    static final String ACTION_DRAWER_ADD_FOLDER = "com.dorvivia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";
    /**
     * Index i is the component of list row i; both the initial ticking and done() rely on this
     * pairing.
     */
    final ArrayList<ComponentName> mApps = new ArrayList<>();
    ListView mList;

    public static void startActivityForComponentNameResult(Launcher launcher, ArrayList<ComponentName> selected,
            String hiddenPkgs, String title, int requestCode) {
        launcher.startActivityForResult(intent(launcher, selected, title).putExtra(EXTRA_HIDDEN, hiddenPkgs)
                .putExtra(EXTRA_FOR_RESULT, true), requestCode);
    }

    public static void startActivityForComponentNameResult(Launcher launcher, ArrayList<ComponentName> selected,
            String title) {
        launcher.startActivity(intent(launcher, selected, title));
    }

    private static Intent intent(Launcher launcher, ArrayList<ComponentName> selected, String title) {
        return new Intent(launcher, ChoseAppsActivity.class).putParcelableArrayListExtra(EXTRA_SELECTED, selected)
                .putExtra(Intent.EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        setTitle(in.getStringExtra(Intent.EXTRA_TITLE));
        String hidden = in.getStringExtra(EXTRA_HIDDEN);
        ArrayList<ComponentName> selected = in.getParcelableArrayListExtra(EXTRA_SELECTED);
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (AppInfo app : LauncherAppState.getInstance().getModel().mBgAllAppsList.data) {
            // Wrapping both sides in semicolons matches whole package names only: hidden "a.b;c.d"
            // becomes ";a.b;c.d;", which contains ";c.d;" but not ";a;". A null hidden string
            // keeps every app.
            if (hidden == null || !(";" + hidden + ";").contains(";" + app.componentName.getPackageName() + ";")) {
                mApps.add(app.componentName);
                titles.add(app.title);
            }
        }
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        for (int i = 0; i < mApps.size(); i++) {
            // Only components equal to one in selected are ticked; a selected component that is no
            // longer in the list simply does not appear, and a null selected ticks nothing.
            mList.setItemChecked(i, selected != null && selected.contains(mApps.get(i)));
        }
        Button done = new Button(this);
        done.setText(R.string.ok);
        done.setOnClickListener(v -> done());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list take all the space left above the button.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);
    }

    void done() {
        ArrayList<ComponentName> picked = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mApps.size(); i++) {
            // Rows that were never touched read as false here, so only ticked rows are picked.
            if (checked.get(i)) {
                picked.add(mApps.get(i));
            }
        }
        Intent data = new Intent().putParcelableArrayListExtra("intent_key_apps", picked);
        // In result mode RESULT_OK is set even for an empty list; in broadcast mode nothing is
        // sent when nothing is ticked.
        if (getIntent().getBooleanExtra(EXTRA_FOR_RESULT, false)) {
            setResult(RESULT_OK, data);
        } else if (!picked.isEmpty()) {
            // setPackage limits delivery to receivers in this app.
            sendBroadcast(data.setAction(ACTION_DRAWER_ADD_FOLDER).setPackage(getPackageName()));
        }
        finish();
    }
}
