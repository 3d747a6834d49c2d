package com.welrovan.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/** Runs the option picked in a theme's dialog (0 apply, 1 share, 2 rate, 3 uninstall), then closes the dialog. */
public class ThemeOptionClickListener implements AdapterView.OnItemClickListener {
    final MineThemeTabView view;
    final int index;
    final String themeName;
    final String themePackage;
    final ThemeChooseDialog dialog;

    public ThemeOptionClickListener(MineThemeTabView view, int index, String themeName, String themePackage,
                                    ThemeChooseDialog dialog) {
        this.view = view;
        this.index = index;
        this.themeName = themeName;
        this.themePackage = themePackage;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        dialog.dismiss();
        Intent intent = null;
        if (position == 0) {
            view.applyTheme(index);
        } else if (position == 1) {
            intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    themeName + " https://play.google.com/store/apps/details?id=" + themePackage), themeName);
        } else if (position == 2) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + themePackage));
        } else if (position == 3) {
            intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + themePackage));
        }
        if (intent != null) {
            try {
                view.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
