/*
 * Turns a list of entries, each with an id, a title and an icon, into list rows. Each row is a
 * TextView with the icon at its start and 12 dp of padding. The list passed in is held as given
 * rather than copied, so the caller and the adapter share it.
 */
package com.dorvivia.launcher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The rows of a SimpleSpinner's list: an icon and a title each. */
public class SimpleDropDownAdapter extends BaseAdapter {
    public static class DropDownItem {
        public final int id;
        final String title;
        final int iconRes;

        public DropDownItem(int id, String title, int iconRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    private final Context mContext;
    final ArrayList<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the items' own ids, so items that share an id give rows that share an id.
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Padding, gap, text and icon are all
        // set again below, so nothing from its previous item remains.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        DropDownItem item = getItem(position);
        // 12 dp in pixels, which is 24 px at density 2.0. It is used both for the padding and for
        // the gap between icon and text.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setText(item.title);
        row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        return row;
    }
}
