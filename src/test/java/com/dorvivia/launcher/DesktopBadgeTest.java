/*
 * Checks that notifications reaching the badge listener service, or its change broadcast sent
 * directly, end up as counts on the desktop's icon and folder badges and on the drawer's icons.
 * Each test starts a launcher with three installed apps and names two of them in the badge
 * preference. It then posts notifications through the service and idles the main looper so posted
 * updates land before asserting. The clock and folder views are read once, from the first two
 * children of screen 0.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import com.dorvivia.launcher.notificationbadge.ShowBadgeListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notifications reach the icons' and folders' badges. */
@RunWith(RobolectricTestRunner.class)
public class DesktopBadgeTest {
    private Launcher launcher;
    private ShowBadgeListenerService service;
    private BubbleTextView clock;
    private FolderIcon folder;

    @Before
    public void start() {
        TestApps.install("com.android.dialer", "Phone");
        TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TestApps.idle();
        // The badge preference is written after the launcher has started and lists the clock and
        // calculator packages separated by a semicolon; the dialer is left out of it.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_show_badge_apps", "com.android.deskclock;com.android.calculator2").commit();
        service = Robolectric.setupService(ShowBadgeListenerService.class);
        // Child 0 of screen 0 is expected to be the clock's icon and child 1 a folder; both are
        // read once here, so after a rebind these fields still point at the old views.
        clock = (BubbleTextView) launcher.mWorkspace.getScreenWithId(0).getChildAt(0);
        folder = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAt(1);
    }

    /**
     * Builds a notification for pkg with id 1, no tag and an empty Notification, owned by the
     * current user; every call gives one with the same key fields.
     */
    private static StatusBarNotification sbn(String pkg) {
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, new Notification(), Process.myUserHandle(), 0);
    }

    @Test
    public void postedNotificationReachesIconAndFolderBadge() {
        service.onNotificationPosted(sbn("com.android.deskclock"));
        service.onNotificationPosted(sbn("com.android.deskclock"));
        service.onNotificationPosted(sbn("com.android.calculator2"));
        // Idling runs the updates the service posts to the main thread; the badges are read only
        // after it.
        TestApps.idle();
        // Two clock posts give 2; the folder's 1 can only come from the single calculator post, so
        // the folder is expected to hold the calculator.
        assertEquals(2, clock.mBadgeInfo.getNotificationCount());
        assertEquals(1, folder.mBadgeInfo.getNotificationCount());
    }

    @Test
    public void countCapsAt99AndClearsOnRemoval() {
        for (int i = 0; i < 120; i++) {
            service.onNotificationPosted(sbn("com.android.deskclock"));
        }
        TestApps.idle();
        // 120 posts are expected to show as 99, the badge's cap.
        assertEquals(99, clock.mBadgeInfo.getNotificationCount());
        service.onNotificationRemoved(sbn("com.android.deskclock"));
        TestApps.idle();
        // One removal clears the whole badge rather than taking one from 99, leaving mBadgeInfo
        // null.
        assertNull(clock.mBadgeInfo);
    }

    @Test
    public void folderBadgeSumsItsAppsFromBothServicesBroadcasts() {
        ShortcutInfo second = new ShortcutInfo(TestApps.install("com.android.email", "Email"), launcher.mIconCache);
        // With Email added, the folder's badge should sum Email's count and the calculator's.
        folder.addItem(second);
        // The launcher sends the change broadcast itself with a package extra, bypassing the
        // service; each copy adds one for that package.
        Intent change = new Intent(ShowBadgeListenerService.ACTION_CHANGE_NOTIFICATION)
                .putExtra("extra_notification_package", "com.android.calculator2");
        launcher.sendBroadcast(change);
        launcher.sendBroadcast(new Intent(change).putExtra("extra_notification_package", "com.android.email"));
        launcher.sendBroadcast(new Intent(change).putExtra("extra_notification_package", "com.android.email"));
        TestApps.idle();
        // 1 for the calculator plus 2 for Email gives 3.
        assertEquals(3, folder.mBadgeInfo.getNotificationCount());
        // The clean flag drops Email's whole count, so 3 falls to the calculator's 1.
        launcher.sendBroadcast(new Intent(change).putExtra("extra_notification_package", "com.android.email")
                .putExtra("extra_notification_icon_clean", true));
        TestApps.idle();
        assertEquals(1, folder.mBadgeInfo.getNotificationCount());
    }

    /** The drawer's icons show the badges, those of a later notification too. */
    @Test
    public void drawerIconsShowBadges() {
        service.onNotificationPosted(sbn("com.android.deskclock"));
        TestApps.idle();
        launcher.showAllApps(false, false);
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        BubbleTextView drawerClock = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            // The drawer's Clock is found by its label, not by a position on the page.
            if ("Clock".equals(((BubbleTextView) page.getChildAt(i)).getText().toString())) {
                drawerClock = (BubbleTextView) page.getChildAt(i);
            }
        }
        // The count posted before the drawer opened must already show, and the next post must
        // raise it to 2 on the same view.
        assertEquals(1, drawerClock.mBadgeInfo.getNotificationCount());
        service.onNotificationPosted(sbn("com.android.deskclock"));
        TestApps.idle();
        assertEquals(2, drawerClock.mBadgeInfo.getNotificationCount());
    }

    /** Installing an app binds the desktop again; its icons and folders keep their badges. */
    @Test
    public void rebindAfterAnInstallKeepsDesktopBadges() {
        service.onNotificationPosted(sbn("com.android.deskclock"));
        service.onNotificationPosted(sbn("com.android.calculator2"));
        TestApps.idle();
        TestApps.install("com.example.newapp", "New");
        // The package-added broadcast makes the launcher bind the desktop again; a second idle
        // lets work queued during the first round finish too.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.newapp")));
        TestApps.idle();
        TestApps.idle();
        BubbleTextView newClock = (BubbleTextView) launcher.mWorkspace.getScreenWithId(0).getChildAt(0);
        FolderIcon newFolder = (FolderIcon) launcher.mWorkspace.getScreenWithId(0).getChildAt(1);
        // A different view object shows the desktop was rebuilt, so the kept counts come from the
        // new views.
        assertEquals(false, newClock == clock);
        assertEquals(1, newClock.mBadgeInfo.getNotificationCount());
        assertEquals(1, newFolder.mBadgeInfo.getNotificationCount());
    }
}
