package com.dorvivia.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorvivia.launcher.importdb.ImportDesktopDb;

import java.util.List;

/**
 * Item-click handler for the import or guide list. It only records a click when
 * isImprotDesktop is true.
 */
final class SettingImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final boolean isImprotDesktop;
    final List list;

    SettingImportLauncherItemClickListener(boolean z, List list, Context context) {
        this.isImprotDesktop = z;
        this.list = list;
        this.context = context;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes list directly. The list must match the adapter order and hold
        // ImportDesktopDb items.
        if (this.isImprotDesktop) {
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.list.get(i)).getAppName(), this.context);
        }
    }
}
