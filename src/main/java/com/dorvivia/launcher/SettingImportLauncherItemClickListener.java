package com.dorvivia.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorvivia.launcher.importdb.ImportDesktopDb;

import java.util.List;

/**
 * Item-click handler for the import or guide list. It only records a click when
 * isImportDesktop is true.
 */
final class SettingImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final boolean isImportDesktop;
    final List list;

    SettingImportLauncherItemClickListener(boolean isImportDesktop, List list, Context context) {
        this.isImportDesktop = isImportDesktop;
        this.list = list;
        this.context = context;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes list directly. The list must match the adapter order and hold
        // ImportDesktopDb items.
        if (this.isImportDesktop) {
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.list.get(position)).getAppName(), this.context);
        }
    }
}
