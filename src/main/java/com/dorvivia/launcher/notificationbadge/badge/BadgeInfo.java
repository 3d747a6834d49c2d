/*
 * Counts notifications for one badge, capped at 99 when adding and when read, while a removal
 * resets the count to zero.
 */
package com.dorvivia.launcher.notificationbadge.badge;

public class BadgeInfo {
	private int mTotalCount = 0;

	public final void addNotification() {
		if (mTotalCount < 99) {
			mTotalCount += 1;
		}
	}

	public int getNotificationCount() {
		return Math.min(mTotalCount, 99);
	}

	public final void removeNotification() {
		mTotalCount = 0;
	}

	public final void setNotificationCount(int count) {
		mTotalCount = count;
	}
}
