package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.notificationbadge.badge.FolderBadgeInfo;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Rebuilds the badge of each collected folder from the stored badge info of all its contents,
 * without changing any counts.
 */
final class Workspace$30 implements Workspace$ItemOperator {
    final Workspace this$0;
    final HashSet val$folderIds;

    Workspace$30(Workspace workspace, HashSet hashSet) {
        this.this$0 = workspace;
        this.val$folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof FolderInfo) && this.val$folderIds.contains(Long.valueOf(info.id)) && (view instanceof FolderIcon)) {
            FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
            Iterator iterator = ((FolderInfo) info).contents.iterator();
            while (iterator.hasNext()) {
                ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
                folderBadgeInfo.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(appInfo));
            }
            ((FolderIcon) view).setBadgeInfo(folderBadgeInfo);
        }
        return false;
    }
}
