package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.notificationbadge.badge.BadgeInfo;
import com.dorvivia.launcher.notificationbadge.badge.FolderBadgeInfo;
import com.dorvivia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Folder pass. For folders whose ids were collected, it sets the count on matching contents and
 * then rebuilds the folder badge from all of the folder's items.
 */
final class Workspace$28 implements Workspace$ItemOperator {
    final Workspace this$0;
    final HashSet val$folderIds;
    final PackageKey val$packageKey;
    final String val$packageName;
    final int val$count;

    Workspace$28(Workspace workspace, HashSet hashSet, PackageKey packageKey, String str, int i) {
        this.this$0 = workspace;
        this.val$folderIds = hashSet;
        this.val$packageKey = packageKey;
        this.val$packageName = str;
        this.val$count = i;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        // A FolderInfo matches by its own id against the container ids recorded for shortcuts.
        if ((info instanceof FolderInfo) && this.val$folderIds.contains(Long.valueOf(info.id)) && (view instanceof FolderIcon)) {
            FolderBadgeInfo folderBadgeInfo = new FolderBadgeInfo();
            Iterator iterator = ((FolderInfo) info).contents.iterator();
            while (iterator.hasNext()) {
                ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
                if (this.val$packageKey.updateFromItemInfo(appInfo) && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
                    PackageKey key = new PackageKey(null);
                    key.updateFromItemInfo(appInfo);
                    BadgeInfo badgeInfo = new BadgeInfo();
                    badgeInfo.setNotificationCount(this.val$count);
                    this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(key, badgeInfo);
                }
                // Every item is added, not just matches, so the folder badge reflects all
                // contents. The lookup comes after the put, so it already sees the new count.
                folderBadgeInfo.addBadgeInfo(this.this$0.mLauncher.getBadgeDataProvider().getBadgeInfoForItem(appInfo));
            }
            ((FolderIcon) view).setBadgeInfo(folderBadgeInfo);
        }
        return false;
    }
}
