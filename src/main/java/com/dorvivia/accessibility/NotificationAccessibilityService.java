/*
 * Forwards notification and window changes as broadcasts with the CHANGE_NOTIFICATION action,
 * limited to this app's own package. A notification event sends the posting package, its small
 * icon value, the event text, and the large bitmap inside a nested Bundle. A window change sends
 * only the package with a clean flag. For the phone package, only notifications with one fixed
 * icon value are forwarded, and each one sets a pending flag. That flag makes the phone's next
 * window change return without sending a clean broadcast. The static connected flag tracks whether
 * the service is bound.
 */
package com.dorvivia.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

public class NotificationAccessibilityService extends AccessibilityService {
    /**
     * Set in onServiceConnected and cleared in onUnbind. It is static, so it can be read without a
     * reference to the service.
     */
    public static boolean connected = false;

    /**
     * Set when a matching phone notification is forwarded, and consumed by the next window change
     * from the phone package.
     */
    private boolean phoneNotificationPending = false;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            try {
                // A null package throws at equals below; the catch swallows it, so nothing is
                // sent.
                String packageName = (String) event.getPackageName();
                if (packageName.equals("com.android.phone") && phoneNotificationPending) {
                    phoneNotificationPending = false;
                    return;
                }
                Intent intent = new Intent("com.dorvivia.launcher.accessibility.CHANGE_NOTIFICATION");
                intent.putExtra("extra_notification_package", packageName);
                // A clean broadcast carries no icon id or text, only the package and this flag.
                intent.putExtra("extra_notification_icon_clean", true);
                intent.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(intent);
            }catch (Exception ignored){
            }
            return;
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED){
            String packageName = (String) event.getPackageName();
            Parcelable notificationParcelData = event.getParcelableData();
            // Parcelable data may be null or some other type, and then nothing is sent.
            if(notificationParcelData instanceof Notification){
                try {
                    Notification notification = (Notification) notificationParcelData;

                    if (packageName.equals("com.android.phone")) {
                        // Only one notification icon of the phone app is forwarded
                        if (notification.icon != 2130837687) {
                            return;
                        }
                        // Example: the phone posts the matching icon, so the broadcast goes out
                        // and this flag is set. The phone's window change that follows returns
                        // early at the first branch and clears the flag, so no clean broadcast
                        // follows the icon.
                        phoneNotificationPending = true;
                    }
                    Bitmap bitmap = notification.largeIcon;
                    Intent intent = new Intent("com.dorvivia.launcher.accessibility.CHANGE_NOTIFICATION");
                    intent.putExtra("extra_notification_package", packageName);
                    intent.putExtra("extra_notification_icon_id", notification.icon);
                    // getText returns a list, so toString gives its bracketed list form.
                    intent.putExtra("extra_notification_text", event.getText().toString());

                    Bundle bundle = new Bundle();
                    // The bitmap may be null. It travels inside a nested Bundle under
                    // extra_notification, not as a top-level extra.
                    bundle.putParcelable("extra_notification_large_bitmap", bitmap);
                    intent.putExtra("extra_notification", bundle);
                    intent.setPackage(getPackageName());

                    getApplicationContext().sendBroadcast(intent);
                }catch (Exception ignored){
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
        // An interrupt only stops feedback; the service stays bound, so connected is cleared on
        // unbind alone.
    }

    @Override
    protected void onServiceConnected() {
        connected = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        connected = false;
        return super.onUnbind(intent);
    }
}
