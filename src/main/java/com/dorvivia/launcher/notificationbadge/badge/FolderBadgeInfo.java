package com.dorvivia.launcher.notificationbadge.badge;

/**
 * A folder's badge: the sum of its apps' counts, capped at 99 like any badge.
 */
public class FolderBadgeInfo extends BadgeInfo {
    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo != null) {
            setNotificationCount(Math.min(99, getNotificationCount() + badgeInfo.getNotificationCount()));
        }
    }
}
