package com.dorvivia.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorvivia.launcher.importdb.ImportDesktopDb;

import java.util.List;

/**
 * Item-click handler for the import or guide list. It only records a click when
 * val$isImprotDesktop is true.
 */
final class LauncherSetting$70 implements AdapterView.OnItemClickListener {
    final Context val$context;
    final boolean val$isImprotDesktop;
    final List val$list;

    LauncherSetting$70(boolean z, List list, Context context) {
        this.val$isImprotDesktop = z;
        this.val$list = list;
        this.val$context = context;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes val$list directly. The list must match the adapter order and hold
        // ImportDesktopDb items.
        if (this.val$isImprotDesktop) {
            LauncherSetting.GAOnImportAndGuide("clickImportLauncher", ((ImportDesktopDb) this.val$list.get(i)).getAppName(), this.val$context);
        }
    }
}
