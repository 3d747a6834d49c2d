package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.notificationbadge.badge.BadgeInfo;
import com.dorvivia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/**
 * Item visitor that sets the given notification count on every shortcut of one package. It also
 * records each match's container id in folderIds for a later folder pass.
 */
final class Workspace$27 implements Workspace$ItemOperator {
    final Workspace this$0;
    final PackageKey val$packageKey;
    final String val$packageName;
    final int val$count;
    final HashSet val$folderIds;

    Workspace$27(Workspace workspace, PackageKey packageKey, String str, int i, HashSet hashSet) {
        this.this$0 = workspace;
        this.val$packageKey = packageKey;
        this.val$packageName = str;
        this.val$count = i;
        this.val$folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView) && this.val$packageKey.updateFromItemInfo(info) && this.val$packageName.equals(this.val$packageKey.mPackageName)) {
            // A separate key is stored because val$packageKey is refilled for every visited item.
            PackageKey key = new PackageKey(null);
            key.updateFromItemInfo(info);
            BadgeInfo badgeInfo = new BadgeInfo();
            badgeInfo.setNotificationCount(this.val$count);
            this.this$0.mLauncher.getBadgeDataProvider().putBadgeInfo(key, badgeInfo);
            ((BubbleTextView) view).applyBadgeState(info, true);
            this.val$folderIds.add(Long.valueOf(info.container));
        }
        // Always returns false, whether or not the item matched.
        return false;
    }
}
