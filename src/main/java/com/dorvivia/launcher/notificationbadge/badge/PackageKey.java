/*
 * Map key that identifies a badge by package name alone, with equality by name and a hash cached
 * each time the name is set.
 */
package com.dorvivia.launcher.notificationbadge.badge;

import android.service.notification.StatusBarNotification;

import com.dorvivia.launcher.ItemInfo;

import java.util.Arrays;

public final class PackageKey {
	public String mPackageName;
	private int mHashCode;

	public PackageKey(String packageName) {
		update(packageName);
	}

	public static PackageKey fromNotification(
			StatusBarNotification notification) {
		return new PackageKey(notification.getPackageName());
	}

	private void update(String packageName) {
		mPackageName = packageName;
		// Arrays.hashCode over one element equals 31 plus the name's hashCode, or 31 for a null
		// name.
		mHashCode = Arrays.hashCode(new Object[] { packageName });
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof PackageKey)) {
			return false;
		}
		PackageKey other = (PackageKey) o;
		return mPackageName.equals(other.mPackageName);
	}

	@Override
	public final int hashCode() {
		return mHashCode;
	}

	/**
	 * Rewrites this key in place and returns true only for app or shortcut items that have a
	 * component. Do not call it on a key stored in a map, since its cached hash changes.
	 */
	public final boolean updateFromItemInfo(ItemInfo itemInfo) {
		if ((itemInfo.itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemInfo.itemType == ItemInfo.ITEM_TYPE_SHORTCUT)
				&& itemInfo.getIntent() != null
				&& itemInfo.getIntent().getComponent() != null) {
			update(itemInfo.getIntent().getComponent().getPackageName());
			return true;
		}
		return false;
	}
}
