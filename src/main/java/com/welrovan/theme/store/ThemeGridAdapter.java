package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.atop.launcher.R;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.List;

/** The themes grid: one cell a theme, the applied one selected and marked. */
public class ThemeGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List mThemes;

    public ThemeGridAdapter(Context context, List themes) {
        mContext = context;
        mThemes = themes;
    }

    /** The grid is about to show other contents; cells hold no loads to drop. */
    public void onShow() {
    }

    @Override
    public int getCount() {
        return mThemes.size();
    }

    @Override
    public Object getItem(int position) {
        return mThemes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        ThemeInfo ti = (ThemeInfo) mThemes.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(mContext.getResources().getDimensionPixelSize(R.dimen.theme_grid_cell_height));
        cell.setText(ti.isCurrent ? mContext.getString(R.string.theme_applied, ti.name) : ti.name);
        cell.setSelected(ti.isCurrent);
        cell.setTextColor(ti.isCurrent ? Color.WHITE : Color.rgb(33, 33, 33));
        cell.setBackgroundColor(ti.isCurrent ? Color.rgb(30, 136, 229) : Color.rgb(236, 239, 241));
        return cell;
    }
}
