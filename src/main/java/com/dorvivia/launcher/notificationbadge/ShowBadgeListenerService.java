/*
 * Receives system notification callbacks and turns them into two outputs. The first is a broadcast
 * to this app describing the change, sent when the desktop notification setting was on at
 * creation. The second is badge add/remove events for listed packages. Badge events hop from the
 * callback thread to the launcher model's worker looper and then to the main looper, so listener
 * calls from this service run on the main thread. The listener is static, shared by every instance
 * and may be null, in which case events are dropped. The missed-call flag links a forwarded phone
 * notification to the next phone removal.
 */
package com.dorvivia.launcher.notificationbadge;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.dorvivia.launcher.LauncherModel;
import com.dorvivia.launcher.Utilities;
import com.dorvivia.launcher.notificationbadge.badge.PackageKey;
import com.dorvivia.launcher.setting.data.SettingData;

public class ShowBadgeListenerService extends NotificationListenerService {

	/**
	 * Receiver of badge events; this service calls both methods on the main thread with a key
	 * holding only the package name.
	 */
	public interface NotificationsChangedListener {

	    public void onNotificationPosted(PackageKey postedNotification);

	    public void onNotificationRemoved(PackageKey removedNotification);

	}

	private boolean mIsCloneNotificationEnabled;
	/**
	 * Set when a phone notification passes the icon check; the next removal from the phone package
	 * clears it and is then neither broadcast nor counted.
	 */
	private boolean isMissPhone = false;
	
	/**
	 * Runs on the worker looper and only forwards the same code and key to the main-thread
	 * handler; unknown codes are consumed and ignored.
	 */
	private Handler.Callback mWorkerCallback = new Handler.Callback() {
        public final boolean handleMessage(Message message) {
            switch (message.what) {
            case MSG_ADD_NOTIFICATION:
            	mUiHandler.obtainMessage(message.what, message.obj).sendToTarget();
            	break;
            case MSG_REMOVE_NOTIFICATION:
            	mUiHandler.obtainMessage(message.what, message.obj).sendToTarget();
            	break;
            }
            return true;
        }
    };
	
	/**
	 * Reads the listener at delivery time, so a listener removed after posting but before delivery
	 * receives nothing.
	 */
	private Handler.Callback mUiCallback = new Handler.Callback() {
        public final boolean handleMessage(Message message) {
            switch (message.what) {
            case MSG_ADD_NOTIFICATION:
                if (sNotificationsChangedListener != null) {
                    sNotificationsChangedListener.onNotificationPosted((PackageKey) message.obj);
                }
                break;
            case MSG_REMOVE_NOTIFICATION:
                if (sNotificationsChangedListener != null) {
                	sNotificationsChangedListener.onNotificationRemoved((PackageKey) message.obj);
                }
                break;
            }
            return true;
        }
	};

	/**
	 * Field initializers run in declaration order, so both callbacks already exist when these
	 * handlers are built.
	 */
	private final Handler mWorkerHandler = new Handler(LauncherModel.getWorkerLooper(), mWorkerCallback);
    final Handler mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);

    static NotificationsChangedListener sNotificationsChangedListener;
    /** Sent on each notification change, as NotificationAccessibilityService sends it too. */
    public static final String ACTION_CHANGE_NOTIFICATION = "com.dorvivia.launcher.accessibility.CHANGE_NOTIFICATION";
    private static final int MSG_ADD_NOTIFICATION = 1;
    private static final int MSG_REMOVE_NOTIFICATION = 2;
    
	@TargetApi(18)
	public ShowBadgeListenerService() {
	}
	
	/**
	 * Matches by substring, so any package name contained in the stored phone, messaging or Gmail
	 * setting strings counts; such packages are excluded from badge events.
	 */
	private boolean containsGmailOrSmsOrCall(String packageName) {
		final String phone = SettingData.getNotificationDockDefaultPhoneCom(this);
		final String mms = SettingData.getNotificationDockDefaultMessageCom(this);
		String gmail = SettingData.getNotificationAppsPkg(
				this, "pref_more_unread_gmail_count_string");
		if (phone.contains(packageName) || mms.contains(packageName)
				|| gmail.contains(packageName)) {
			return true;
		}
		return false;
	}

	public static void removeNotificationsChangedListener() {
        sNotificationsChangedListener = null;
    }

    public static void setNotificationsChangedListener(NotificationsChangedListener listener) {
    	sNotificationsChangedListener = listener;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// Read once per service instance; a later change to the setting takes effect only when the
		// service is created again.
		mIsCloneNotificationEnabled = SettingData.getDesktopShowNotification(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onListenerConnected() {
		super.onListenerConnected();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (sbn == null) {
			return;
		}
		Notification notification = sbn.getNotification();
		if (notification == null) {
	        return;
        }
		String showbadgeapp = SettingData.getShowBadgeApps(this);
		String packageName = sbn.getPackageName();
		
		if (mIsCloneNotificationEnabled) {			
			if ("com.android.phone".equals(packageName)) {
				// only the missed-call notification of the phone app is forwarded
				if (notification.icon != 2130837687) {
	                return;
                }
				isMissPhone = true;
			}
			Bitmap icon = notification.largeIcon;
			// setPackage limits delivery to receivers in this app.
			Intent intent = new Intent(ACTION_CHANGE_NOTIFICATION).setPackage(getPackageName());
			intent.putExtra("extra_notification_package", packageName);
			intent.putExtra("extra_notification_icon_id", notification.icon);
			getApplicationContext().sendBroadcast(intent);
		}
		
		if (!showbadgeapp.equals("")) {
			// For this package, a notification with no category returns before any badge step. The
			// category field exists only from API 21, hence the version check.
			if (TextUtils.equals("com.whatsapp", packageName) && Utilities.ATLEAST_LOLLIPOP) {
             	try {
					if (notification.category == null) {
						return;
					}
             	} catch (Exception e) {
				}
			}
			
			// The badge apps string is matched by substring as well.
			if (showbadgeapp.contains(packageName) && !containsGmailOrSmsOrCall(packageName)) {
				mWorkerHandler.obtainMessage(MSG_ADD_NOTIFICATION,
						PackageKey.fromNotification(sbn)).sendToTarget();
			}
		}
	}
	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		if (sbn == null || sbn.getNotification() == null) {
            return ;
        }
		String packageName = sbn.getPackageName();
		if (mIsCloneNotificationEnabled) {
			if("com.android.phone".equals(packageName) && isMissPhone) {
				isMissPhone = false;
				return ;
			}
			Intent intent = new Intent(ACTION_CHANGE_NOTIFICATION).setPackage(getPackageName());
            intent.putExtra("extra_notification_package", packageName);
			intent.putExtra("extra_notification_icon_clean", true);
            getApplicationContext().sendBroadcast(intent);
        }
		String showbadgeapp = SettingData.getShowBadgeApps(this);
		// Unlike posting, removal does not check that the package is in the badge apps string;
		// only the excluded packages are filtered out.
		if (!showbadgeapp.equals("") && !containsGmailOrSmsOrCall(packageName)) {
			mWorkerHandler.obtainMessage(MSG_REMOVE_NOTIFICATION, 
					PackageKey.fromNotification(sbn)).sendToTarget();
		}	
	}
}
