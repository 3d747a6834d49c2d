/*
 * One page of a setup wizard, chosen by the page number in the arguments. Page 4 shows a checkbox,
 * and any other page shows a radio group for theme, drawer style or icon size. Selections are
 * written to the fragment's fields, which also set the preselected button when the view is built
 * again. Any user change sets a flag that isChange reports.
 */
package com.dorvivia.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;

/**
 * One page of the first-run wizard (argument quick_setting_current_page_key): 1 theme, 2 drawer style, 3 icon
 * size, 4 default launcher. The choice is kept here; QuickSettingActivity applies it on the last page.
 */
public class QuickSettingFragment extends Fragment {
    /**
     * Each array lines up with its page's radio labels, so button position i picks entry i.
     */
    static final String[] THEMES = {"com.welrovan.atop.launcher", "com.dorvivia.launcher.colortheme"};
    static final String[] DRAWER_STYLES = {"Horizontal", "Vertical", "N Style", "List"};
    static final int[] ICON_SIZES = {85, 100, 115};

    String selectedTheme = THEMES[0];
    String selectedDrawerStyle = DRAWER_STYLES[0];
    /**
     * 100 is ICON_SIZES[1], the middle "normal" choice.
     */
    int selectedIconSize = 100;
    boolean isDefault;
    private boolean mChanged;

    public boolean isChange() {
        return mChanged;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null. A missing key means page 1, and any page other than 1,
        // 2 or 4 falls through to the icon-size page.
        int page = getArguments().getInt("quick_setting_current_page_key", 1);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 96, 48, 48);
        TextView title = new TextView(getContext());
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(22);
        root.addView(title);
        if (page == 4) {
            title.setText(R.string.pref_set_default_launcher_title);
            CheckBox box = new CheckBox(getContext());
            box.setText(R.string.quick_setting_default_launcher);
            box.setTextColor(0xFFFFFFFF);
            box.setChecked(isDefault);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle updates isDefault and marks the wizard as changed. The view for
                    // this page ends here.
                    isDefault = isChecked;
                    mChanged = true;
                }
            });
            root.addView(box);
            return root;
        }
        final int[] labels;
        int checked;
        if (page == 1) {
            title.setText(R.string.settings_theme);
            labels = new int[] {R.string.quick_setting_theme_default, R.string.android_color_theme};
            // Any theme other than THEMES[1] preselects the first button.
            checked = selectedTheme.equals(THEMES[1]) ? 1 : 0;
        } else if (page == 2) {
            title.setText(R.string.settings_drawer_style);
            labels = new int[] {R.string.quick_setting_drawer_horizontal, R.string.quick_setting_drawer_vertical,
                    R.string.quick_setting_drawer_n_style, R.string.quick_setting_drawer_list};
            // The stored style's position picks the button, for example "Vertical" gives 1, which
            // is button id 2.
            checked = java.util.Arrays.asList(DRAWER_STYLES).indexOf(selectedDrawerStyle);
        } else {
            title.setText(R.string.settings_icon_scale);
            labels = new int[] {R.string.quick_setting_icon_small, R.string.quick_setting_icon_normal,
                    R.string.quick_setting_icon_large};
            // 85 maps to 0 and 115 maps to 2. Any other size, including the default 100, maps to
            // the middle button.
            checked = selectedIconSize == ICON_SIZES[0] ? 0 : selectedIconSize == ICON_SIZES[2] ? 2 : 1;
        }
        RadioGroup group = new RadioGroup(getContext());
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Button ids are position plus one. The preselect and the listener both depend on this
            // offset.
            button.setId(i + 1);
            button.setText(labels[i]);
            button.setTextColor(0xFFFFFFFF);
            group.addView(button);
        }
        // The initial check comes before the listener is attached, so preselecting does not set
        // mChanged.
        group.check(checked + 1);
        final int shownPage = page;
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                // This turns the id back into an index, for example the third button (id 3) on the
                // icon page gives ICON_SIZES[2], which is 115.
                int i = checkedId - 1;
                if (shownPage == 1) {
                    selectedTheme = THEMES[i];
                } else if (shownPage == 2) {
                    selectedDrawerStyle = DRAWER_STYLES[i];
                } else {
                    selectedIconSize = ICON_SIZES[i];
                }
                mChanged = true;
            }
        });
        root.addView(group);
        return root;
    }
}
