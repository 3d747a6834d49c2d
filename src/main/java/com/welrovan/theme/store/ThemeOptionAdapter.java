package com.welrovan.theme.store;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of a theme's option dialog: apply, share, rate and, for removable themes, uninstall. */
public class ThemeOptionAdapter extends ArrayAdapter<String> {
    public ThemeOptionAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
