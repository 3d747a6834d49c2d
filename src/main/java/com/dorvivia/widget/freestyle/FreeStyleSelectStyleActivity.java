/*
 * Builds the style radio group and a multi-choice app list from the stored prefs and the
 * launcher's all-apps list. save turns the current selections back into the two pref values.
 * mComponents ties list rows to components, so addChoices has to run before save.
 */
package com.dorvivia.widget.freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvivia.launcher.AppInfo;
import com.dorvivia.launcher.LauncherAppState;
import com.dorvivia.widget.WidgetSetupActivity;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Style choice of a free-style widget: how its apps are placed (0 on a circle, 1 in a grid) and which apps,
 * stored as "free_style_<id>" and "free_style_apps_<id>" (';'-separated components).
 */
public class FreeStyleSelectStyleActivity extends WidgetSetupActivity {
    private RadioGroup mStyles;
    private ListView mApps;
    /**
     * Holds each app's component at the same index as its row in mApps, so a checked row position
     * maps straight back to a component.
     */
    private final ArrayList<ComponentName> mComponents = new ArrayList<>();

    public static void start(Context context, int newItemId, boolean fromDrop) {
        start(context, FreeStyleSelectStyleActivity.class, newItemId, fromDrop);
    }

    @Override
    protected String resultAction() {
        return "com.dorvivia.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    }

    @Override
    protected void addChoices(LinearLayout root) {
        SharedPreferences prefs = prefs(this);
        TextView title = new TextView(this);
        title.setText(R.string.free_style_style);
        root.addView(title);
        mStyles = new RadioGroup(this);
        mStyles.setOrientation(LinearLayout.HORIZONTAL);
        String[] styles = getResources().getStringArray(R.array.free_style_styles);
        for (int i = 0; i < styles.length; i++) {
            RadioButton button = new RadioButton(this);
            // Each button's id is its style index plus one (style 0 is id 1); the check below adds
            // this offset and save() removes it.
            button.setId(i + 1);
            button.setText(styles[i]);
            mStyles.addView(button);
        }
        // With nothing stored, the first style is checked; a stored 1 checks id 2, the second
        // button.
        mStyles.check(prefs.getInt("free_style_" + mId, 0) + 1);
        root.addView(mStyles);
        title = new TextView(this);
        title.setText(R.string.free_style_apps);
        root.addView(title);
        // Splits the stored ';'-joined flattenToString names for the membership test below; when
        // nothing is stored, no row ends up checked.
        List<String> chosen = Arrays.asList(prefs.getString("free_style_apps_" + mId, "").split(";"));
        ArrayList<CharSequence> titles = new ArrayList<>();
        // The all-apps list order fixes the row order, and mComponents and titles grow together so
        // index i names the same app in both.
        for (AppInfo app : LauncherAppState.getInstance().getModel().mBgAllAppsList.data) {
            mComponents.add(app.componentName);
            titles.add(app.title);
        }
        mApps = new ListView(this);
        mApps.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        // Rows are matched by flattened name, so a stored app that is no longer listed has no row
        // and is dropped the next time save runs.
        for (int i = 0; i < mComponents.size(); i++) {
            mApps.setItemChecked(i, chosen.contains(mComponents.get(i).flattenToString()));
        }
        // Zero height with weight 1 lets the list take the space left above OK.
        root.addView(mApps, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    protected void save(SharedPreferences.Editor editor) {
        StringBuilder apps = new StringBuilder();
        // Checked state is keyed by row position, which is the same index as in mComponents.
        SparseBooleanArray checked = mApps.getCheckedItemPositions();
        for (int i = 0; i < mComponents.size(); i++) {
            if (checked.get(i)) {
                // The separator goes in only before the second and later entries, so two checked
                // apps give "first;second" with no trailing ';'.
                apps.append(apps.length() > 0 ? ";" : "").append(mComponents.get(i).flattenToString());
            }
        }
        // Subtracting 1 undoes the id offset, storing the 0 or 1 that the widget reads as its
        // style.
        editor.putInt("free_style_" + mId, mStyles.getCheckedRadioButtonId() - 1)
                .putString("free_style_apps_" + mId, apps.toString());
    }
}
