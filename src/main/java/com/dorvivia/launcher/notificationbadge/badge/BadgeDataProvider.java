/*
 * Keeps per-package notification badge counts for the launcher, updated by the notification
 * listener callbacks and read when icons and folders draw their badges. Each post or counted
 * removal changes the map, then asks the launcher to refresh icons for that one package.
 */
package com.dorvivia.launcher.notificationbadge.badge;

import com.dorvivia.launcher.FolderInfo;
import com.dorvivia.launcher.ItemInfo;
import com.dorvivia.launcher.Launcher;
import com.dorvivia.launcher.ShortcutInfo;
import com.dorvivia.launcher.Utilities;
import com.dorvivia.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BadgeDataProvider implements ShowBadgeListenerService.NotificationsChangedListener {
	private final Launcher mLauncher;
	private Map<PackageKey, BadgeInfo> mPackageUserToBadgeInfos = new HashMap<>();

	public BadgeDataProvider(Launcher launcher) {
		mLauncher = launcher;
	}

	private void updateLauncherIconBadges(Set changedPackages) {
		// Skips the launcher call when the set is empty.
		if (!changedPackages.isEmpty()) {
			mLauncher.updateIconBadges(changedPackages);
		}
	}

	/**
	 * Only app and shortcut items that have a component resolve. The key is the package alone, so all
	 * items of one package share a badge.
	 */
	public final BadgeInfo getBadgeInfoForItem(ItemInfo itemInfo) {
		if ((itemInfo.itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemInfo.itemType == ItemInfo.ITEM_TYPE_SHORTCUT)
				&& itemInfo.getIntent() != null
				&& itemInfo.getIntent().getComponent() != null) {
			return mPackageUserToBadgeInfos
					.get(new PackageKey(itemInfo.getIntent().getComponent()
							.getPackageName()));
		}
		return null;
	}

	/** A folder's badge: the sum of its apps' counts. */
	public final FolderBadgeInfo getBadgeInfoForFolder(FolderInfo folder) {
		FolderBadgeInfo badgeInfo = new FolderBadgeInfo();
		// Items that do not resolve pass a null badge into the folder total.
		for (ShortcutInfo item : folder.contents) {
			badgeInfo.addBadgeInfo(getBadgeInfoForItem(item));
		}
		return badgeInfo;
	}

	@Override
	public final void onNotificationPosted(PackageKey postedNotification) {
		BadgeInfo badgeInfo = mPackageUserToBadgeInfos
				.get(postedNotification);
		// The first post for a package creates its entry with count 1.
		if (badgeInfo == null) {
			badgeInfo = new BadgeInfo();
			badgeInfo.addNotification();
			mPackageUserToBadgeInfos.put(postedNotification, badgeInfo);
		} else {
			badgeInfo.addNotification();
		}
		updateLauncherIconBadges(Utilities
				.singletonHashSet(postedNotification));
	}

	@Override
	public final void onNotificationRemoved(PackageKey removedNotification) {
		BadgeInfo badgeInfo = mPackageUserToBadgeInfos
				.get(removedNotification);
		// Removals for packages with no entry change nothing and trigger no icon refresh.
		if (badgeInfo != null) {
			// removeNotification resets the count to zero, so any removal drops the whole entry:
			// count 3, one removal, count 0, entry removed.
			badgeInfo.removeNotification();
			if (badgeInfo.getNotificationCount() == 0) {
				mPackageUserToBadgeInfos.remove(removedNotification);
			}
			updateLauncherIconBadges(Utilities
					.singletonHashSet(removedNotification));
		}
	}

	public final void putBadgeInfo(PackageKey packageKey, BadgeInfo badgeInfo) {
		BadgeInfo oriBadgeInfo = mPackageUserToBadgeInfos
				.get(packageKey);
		// Keeps the existing object and copies the count, so BadgeInfo references already handed
		// out see the new value.
		if (oriBadgeInfo != null) {
			oriBadgeInfo.setNotificationCount(badgeInfo.getNotificationCount());
		} else {
			mPackageUserToBadgeInfos.put(packageKey, badgeInfo);
		}
	}
}
