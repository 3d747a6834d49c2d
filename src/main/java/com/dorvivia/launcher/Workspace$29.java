package com.dorvivia.launcher;

import android.view.View;

import com.dorvivia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

/**
 * Re-applies badge state to shortcuts whose package key is in updateBadges. It collects their
 * container ids so the folder badges can be refreshed afterwards.
 */
final class Workspace$29 implements Workspace$ItemOperator {
    final Workspace this$0;
    final PackageKey val$packageKey;
    final Set val$updateBadges;
    final HashSet val$folderIds;

    Workspace$29(Workspace workspace, PackageKey packageKey, Set set, HashSet hashSet) {
        this.this$0 = workspace;
        this.val$packageKey = packageKey;
        this.val$updateBadges = set;
        this.val$folderIds = hashSet;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view) {
        // The shared key is refilled from each item before the set lookup.
        if ((info instanceof ShortcutInfo) && (view instanceof BubbleTextView) && this.val$packageKey.updateFromItemInfo(info) && this.val$updateBadges.contains(this.val$packageKey)) {
            ((BubbleTextView) view).applyBadgeState(info, true);
            this.val$folderIds.add(Long.valueOf(info.container));
        }
        return false;
    }
}
