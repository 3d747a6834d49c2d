/*
 * Dispatches launcher broadcasts to work on the running Launcher: the intent action is compared
 * against each known action in turn, and at most one branch runs. Branches group drawer apps into
 * new folders, refill folders after hidden-app changes, unregister gesture widgets, place custom
 * widgets, store theme choices, open guest-mode unlock, refresh unread and drawer state, and
 * create or update desktop ad icons and start ad loading. The receiver keeps no state of its own;
 * each branch reads or writes the host Launcher's fields and methods, LauncherModel statics, or
 * stored settings.
 */
package com.dorvivia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.ad.AdIconInfo;
import com.dorvivia.ad.AdPrefetcher;
import com.dorvivia.ad.AdPreloader;
import com.dorvivia.ad.AdRefresher;
import com.dorvivia.ad.RecentAdManager;
import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.data.DrawerSortByFavoriteManager;
import com.dorvivia.launcher.locker.UnlockPatternActivity;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.UsageStaUtil;
import com.dorvivia.launcher.widget.PendingAddWidgetInfo;
import com.squareup.picasso.Picasso;
import com.batmobi.Ad;
import com.charging.ad.BoosterAdManager;
import com.charging.ad.ChargingConfig;
import com.charging.model.ChargingManager;
import com.welrovan.atop.launcher.R;
import com.welrovan.theme.store.util.WallpaperSizeUtil;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class LauncherBroadcastReceiver extends BroadcastReceiver {
    final Launcher host;

    LauncherBroadcastReceiver(Launcher launcher) {
        host = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored; no branch runs and nothing is logged.
        if (intent != null) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, "com.dorvivia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                // This action must carry the app list extra; null entries inside it are skipped,
                // and the title extra is optional.
                final ArrayList<ComponentName> components = intent.getParcelableArrayListExtra("intent_key_apps");
                final String folderTitle = intent.getStringExtra("intent_key_title");
                final ArrayList<ShortcutInfo> infos = new ArrayList<>();
                for (ComponentName com : components) {
                    if (com != null) {
                        infos.add(new ShortcutInfo(com, host.mIconCache));
                    }
                }
                int size = infos.size();
                // Nothing is written when no non-null component was supplied, so no empty folder
                // is created.
                if (size > 0) {
                    long folderId = -200L;
                    if (folderId != -200L) {
                        throw new RuntimeException("param container is not CONTAINER_APPSCUSTOMIZE");
                    }
                    FolderInfo folderInfo = new FolderInfo();
                    // Without a title extra the folder takes the localized default folder name.
                    if (folderTitle == null) {
                        folderInfo.title = host.getText(R.string.folder_name);
                    } else {
                        folderInfo.title = folderTitle;
                    }
                    // The folder is written to the database before its children, whose rows then
                    // use folderInfo.id as their container.
                    LauncherModel.addItemToDatabase(host, folderInfo, folderId, 0, 0, 0);
                    // Column count grows with the number of apps: fewer than 5 use 2 columns, 5 to
                    // 9 use 3, and 10 or more use 4. For example, 12 apps give 4 columns filling
                    // rows 0 to 2.
                    int colum = 2;
                    if (infos.size() >= 5) {
                        colum = 3;
                    }
                    if (infos.size() >= 10) {
                        colum = 4;
                    }
                    // Item i is placed row by row: cellX = i % colum and cellY = i / colum. For
                    // example, with 7 apps and 3 columns, i = 5 gives cellX 2 and cellY 1.
                    for (int i = 0; i < infos.size(); ++i) {
                        int cellX = i % colum;
                        int cellY = i / colum;
                        ShortcutInfo info = infos.get(i);
                        // Each shortcut's row gets the folder as container, screen 0 and its
                        // computed cell, and the shortcut is then added to the in-memory folder so
                        // database and model agree.
                        LauncherModel.addOrMoveItemInDatabase(host, info, folderInfo.id, 0, cellX, cellY);
                        folderInfo.add(info);
                    }
                    // Registers the finished folder in the model's static sAppsFolders map under
                    // its id.
                    LauncherModel.sAppsFolders.put(folderInfo.id, folderInfo);
                    // The extra picks a full rebuild of the apps view; otherwise only the grouped
                    // components are passed to refreshAfterChangeFolderItem, along with an empty
                    // second list.
                    boolean needAsyncFreshView = intent.getBooleanExtra("extra_refresh_allapps_view", false);
                    if (needAsyncFreshView) {
                        host.mAppsCustomizeContent.refreshAppsView();
                    } else {
                        host.mAppsCustomizeContent.refreshAfterChangeFolderItem(components, new ArrayList<ComponentName>());
                    }
                }
            } else if (action.equals("com.dorvivia.launcher.ACTION_HIDE_APPS_CHANGE")) {
                // Ids and contents are parallel lists: the contents entry at index i holds the
                // apps handed to the folder whose id is at index i, so contents needs at least as
                // many entries as ids.
                ArrayList<Integer> folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                if (folderIds != null && folderIds.size() != 0) {
                    ArrayList folderContents = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                    for (int i = 0; i < folderIds.size(); i++) {
                        FolderInfo folderInfo = LauncherModel.findFolderById(folderIds.get(i));
                        host.addAppsToFolder(folderInfo, (List) folderContents.get(i), false);
                    }
                }
            } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
                // The wallpaper change is rebroadcast under an action prefixed with this package
                // name, then the stored desktop color wallpaper value is overwritten before
                // setDesktopColorWallpaper is called.
                Intent changeIntent = new Intent();
                changeIntent.setAction(host.getPackageName() + "_action_wallpaper_change");
                host.sendBroadcast(changeIntent);
                SettingData.setDesktopKKColorWallpaper(host, 0xffffff);
                host.setDesktopColorWallpaper();
            } else if (action.equals("com.dorvivia.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                // The preference holds semicolon-separated 'component:widgetId' entries. For
                // example, with 'a/.W:7;b/.X:9;' and component a/.W, widget 7 is deleted from the
                // gesture widget host and removed from the view cache, and 'b/.X:9;' is written
                // back.
                ComponentName widgetComponentName = intent.getParcelableExtra("extra_widget_componentname");
                SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(host);
                String key_gesture_widget_cn_id = sharePrefs.getString("KEY_GESTURE_WIDGET_CN_ID", "");
                String cnStr = widgetComponentName.flattenToString();
                // indexOf is only a substring pre-check; the loop below matches the component
                // exactly, so a partial match keeps every well-formed entry but still rewrites the
                // preference.
                if (key_gesture_widget_cn_id.indexOf(cnStr) >= 0) {
                    StringBuilder buffer = new StringBuilder();
                    String[] entries = key_gesture_widget_cn_id.split(";");
                    for (int i = 0; i < entries.length; i++) {
                        String[] parts = entries[i].split(":");
                        // Entries that do not split into exactly two parts are dropped from the
                        // rewritten value.
                        if (parts.length == 2) {
                            if (!parts[0].equals(cnStr)) {
                                buffer.append(entries[i]).append(";");
                            } else {
                                // A non-numeric id makes parseInt throw, ending the handler before
                                // the preference is rewritten.
                                int appWidgetId = Integer.parseInt(parts[1]);
                                host.getGestureWidgetHost().deleteAppWidgetId(appWidgetId);
                                host.mAlertWidgetViewCache.remove(appWidgetId);
                            }
                        }
                    }
                    // commit writes synchronously, so the trimmed list is stored before onReceive
                    // returns.
                    sharePrefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", buffer.toString()).commit();
                }
            } else if (action.equals("com.dorvivia.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                ComponentName widgetComponentName = intent.getParcelableExtra("extra_widget_componentname");
                if (widgetComponentName != null) {
                    // The flag is cleared before the search and only read afterwards; if it is
                    // still false once the search ends, the provider's package page in the app
                    // store is opened instead.
                    host.isAddCustomWidget = false;
                    // Candidate providers come from the model's widget cache for the component's
                    // package and are matched by comparing ComponentName string forms.
                    List<AppWidgetProviderInfo> mWidgets = LauncherModel.sWidgetCache.get(widgetComponentName.getPackageName());
                    if (mWidgets != null) {
                        for (AppWidgetProviderInfo widget : mWidgets) {
                            if (TextUtils.equals(widgetComponentName.toString(), widget.provider.toString())) {
                                PendingAddWidgetInfo createInfo = new PendingAddWidgetInfo(host, (LauncherAppWidgetProviderInfo) widget);
                                long screenId = intent.getLongExtra("extra_widget_screen", -1L);
                                int[] pos = intent.getIntArrayExtra("extra_widget_cell");
                                int[] span = intent.getIntArrayExtra("extra_widget_span");
                                // A missing screen extra (-1), or a cell or span that is not two
                                // values, stops the search without adding a widget.
                                if (screenId == -1 || span.length != 2 || pos.length != 2) {
                                    break;
                                }
                                // Add-widget mode is left and the target cell is recorded on the
                                // host before the widget is added to the desktop at that screen,
                                // cell and span.
                                host.exitAddWidgetMode();
                                host.addCustomWidgetCell = pos;
                                host.addAppWidgetFromDrop(createInfo, ItemInfo.CONTAINER_DESKTOP, screenId, pos, span);
                                break;
                            }
                        }
                    }
                    if (!host.isAddCustomWidget) {
                        AppUtil.gotoGooglePlay(host, widgetComponentName.getPackageName());
                    }
                }
            } else if (action.equals("com.welrovan.atop.launcher.ACTION_APPLY_THEME")) {
                String themePackageName = intent.getStringExtra("EXTRA_THEME_PKG");
                String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
                // Applying either of the two round themes forces the clip folder preview style;
                // applying any other theme resets clip to line only when the theme being replaced
                // is a round one.
                if (TextUtils.equals("com.dorvivia.launcher.androidO_round", themePackageName) || TextUtils.equals("com.dorvivia.launcher.teardrop", themePackageName)) {
                    SettingData.setFolderIconPreviewStyle(host, "clip");
                } else {
                    // The stored package name is still the previous theme here, since it is only
                    // overwritten after this check.
                    String themePkgName = SettingData.getThemePackageName(host);
                    boolean isOldRoundTheme = TextUtils.equals(themePkgName, "com.dorvivia.launcher.androidO_round") || TextUtils.equals(themePkgName, "com.dorvivia.launcher.teardrop");
                    boolean isOldClipFolderIconPreviewStyle = TextUtils.equals(SettingData.getFolderIconPreviewStyle(host), "clip");
                    if (isOldRoundTheme && isOldClipFolderIconPreviewStyle) {
                        SettingData.setFolderIconPreviewStyle(host, "line");
                    }
                }
                String themeFileName;
                // Three named themes switch the drawer animation to SlideUp and one switches it to
                // Circle; any other theme keeps the stored animation.
                if (TextUtils.equals("com.dorvivia.launcher.androidO", themePackageName)
                        || TextUtils.equals("com.dorvivia.launcher.androidO_round", themePackageName)
                        || TextUtils.equals("com.dorvivia.launcher.androidL", themePackageName)) {
                    SettingData.setDrawerTransitionAnimation(host, "SlideUp");
                } else if (TextUtils.equals("com.dorvivia.launcher.androidO_native", themePackageName)) {
                    SettingData.setDrawerTransitionAnimation(host, "Circle");
                }
                themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                // The package, file name and display name are stored together; the DIY name is
                // also stored when the theme name contains DIY_, which requires the name extra to
                // be present.
                SettingData.setThemePackageName(host, themePackageName);
                SettingData.setThemeFileName(context, themeFileName);
                SettingData.setThemeAppName(host, themeName);
                if (themeName.contains("DIY_")) {
                    SettingData.setDIYThemeName(context, themeName);
                }
            } else if (action.equals("com.dorvivia.launcher.ACTION_UNLOCK_GUEST_MODE")) {
                AppUtil.openPackageWithAppLock(host, Launcher.URI_SCHEMA);
                String commonSetHiddenAppsForGuestMode = SettingData.getCommonSetHiddenAppsForGuestMode(host);
                // Guest mode counts as unset when no hidden-app list is stored, which shows a
                // setup dialog; otherwise the unlock screen opens with 1106 if guest mode is
                // enabled or 1105 if not. Each path logs its own analytics event.
                if (commonSetHiddenAppsForGuestMode == null || commonSetHiddenAppsForGuestMode.isEmpty()) {
                    host.showDialogWhenNoSettingGuestMode();
                    Analytics.logEvent(host.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
                } else {
                    if (SettingData.getCommonEnableGuestMode(host)) {
                        UnlockPatternActivity.startUnlockActivity(host, 1106, null, null);
                    } else {
                        UnlockPatternActivity.startUnlockActivity(host, 1105, null, null);
                    }
                    Analytics.logEvent(host.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
                }
            } else if (action.equals("com.dorvivia.launcher.ACTION_ACTIVITY_BATTERY_SAVER")) {
                host.mStartBatterySavingWithAlreadyShortcut = true;
            } else if (action.equals("com.dorvivia.launcher.ACTION_UPDATE_UNREAD")) {
                // Phone and message app names are reloaded from settings into Launcher statics
                // before the unread refresh is started.
                Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(host, "pref_more_missed_call_count_string");
                Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(host);
                Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(host, "pref_more_unread_sms_count_string");
                Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(host);
                host.firstIsUnreadNotification(false);
            } else if (action.equals("com.dorvivia.launcher.ACTION_UNREAD_UPDATE_APP")) {
                String package_name = intent.getStringExtra("extra_app_componentname");
                host.updateUnreadForOneApp(package_name);
            } else if (action.equals("com.dorvivia.launcher.ACTION_GROUPS_CHANGE")) {
                // Runs only when both drawer views exist; the drawer gets a fresh copy of the
                // model's app list and snaps back to its first page.
                if (host.mAppsCustomizeTabHost != null && host.mAppsCustomizeContent != null) {
                    Launcher.isAllResetIndicator = true;
                    host.mAppsCustomizeContent.setApps(new ArrayList<>(host.mModel.mBgAllAppsList.data));
                    host.mAppsCustomizeContent.snapToPage(0, 0, true);
                }
            } else if (action.equals("com.dorvivia.launcher.ACTION_ALL_APPS")) {
                host.showAllApps(true, true);
            } else if (action.equals("com.dorvivia.launcher.ACTION_SHOW_TEACHING_VIEW")) {
                host.showTeachingView();
            } else if (action.equals("com.dorvivia.launcher.ACTION_UPDATA_DRAWER_SOFT")) {
                DrawerSortByFavoriteManager.getInstance(host).updateDBImmediately();
            } else if (action.equals("com.dorvivia.launcher.ACTION_ADD_DESKTOP_AD_ICON")) {
                // The desktop ad icon is shown only when this ad setting allows it; any exception
                // while building or showing it is reported instead of escaping onReceive.
                if (SettingData.shouldShowAd(context, "ad_desk_apppick_afthour_0100")) {
                    try {
                        AdIconInfo adCord = new AdIconInfo();
                        host.showAdIconOnDesktop(adCord);
                    } catch (Exception e) {
                        com.analytics.AnalyticsSdk.reportError(host.getApplicationContext(), e);
                    }
                }
            } else if (action.equals(host.getPackageName() + ".VERSION_CONTROL_ACTION")) {
                // Ad placement ids are re-read from the version service each time; the ad helper
                // is initialised again only when the service says it should be.
                if (ChargingVersionService.isLoadFacebookReboot(context)) {
                    FacebookAdHelper.init(context);
                    FacebookAdHelper.setChargingPid(ChargingVersionService.getChargingFBPid(context));
                }
                RecentAdManager.setFacebookPid(ChargingVersionService.getRecentFBPid(context));
                BoosterAdManager.setFacebookPid(ChargingVersionService.getBoosterFBPid(context));
            } else if (action.equals(context.getPackageName() + ".UPDATE_DESKTOP_ICON")) {
                StringBuilder sb = new StringBuilder("接收到广播");
                sb.append(intent.toString());
                // Every value comes from the extras bundle, so this action must carry extras;
                // ad_type defaults to 0 and pid_head and offer_source to empty strings, while
                // other missing ints give 0 and missing strings null.
                Bundle bundle = intent.getExtras();
                int id = bundle.getInt("_id");
                final String pkgName = bundle.getString("pkg_name");
                final String title = bundle.getString("app_name");
                final String url = bundle.getString("icon_url");
                final String fromPackage = bundle.getString("track_link");
                String className = bundle.getString("intent_str");
                final int adType = bundle.getInt("ad_type", 0);
                final int campId = bundle.getInt("camp_id");
                String clickBackUrl = bundle.getString("click_callbakc_url");
                String pidHead = bundle.getString("pid_head", "");
                String offerSource = bundle.getString("offer_source", "");
                final Ad nad = bundle.getParcelable("native_ad");
                // A negative id means a new first desktop ad: its details are saved as JSON under
                // kk_ad_first, with the current time as icon_update, and then the icon is shown.
                // Otherwise the id names an existing workspace view whose icon is reloaded.
                if (id < 0) {
                    final long timeToPut = System.currentTimeMillis();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("app_name", title);
                        json.put("pkg_name", pkgName);
                        json.put("track_link", fromPackage);
                        json.put("icon_url", url);
                        json.put("icon_update", timeToPut);
                        json.put("click_callbakc_url", clickBackUrl);
                        json.put("camp_id", campId);
                        json.put("ad_type", adType);
                        json.put("pid_head", pidHead);
                        json.put("offer_source", offerSource);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SettingData.setDesktopAdInfo(host.getApplicationContext(), "kk_ad_first", json.toString());
                    AdIconInfo adCord = new AdIconInfo();
                    adCord.title = title;
                    adCord.adType = adType;
                    adCord.campId = campId;
                    adCord.trackLink = fromPackage;
                    adCord.pidHead = pidHead;
                    adCord.offerSource = offerSource;
                    host.showAdIconOnDesktop(adCord);
                } else {
                    if (host.mWorkspace != null) {
                        final BubbleTextView adView = host.mWorkspace.getViewForId(id);
                        if (adView != null) {
                            // An empty icon URL is only logged as an analytics event with the
                            // title, leaving the view unchanged.
                            if (TextUtils.isEmpty(url)) {
                                Analytics.logEvent(host, "ad_blank_icon_link_para", title);
                            } else {
                                // Touch and click listeners are attached only after the image
                                // loads, so a failed load leaves the view's listeners unchanged.
                                Picasso.with(host.getApplicationContext()).load(url).into(new UiThreadUtil.MySimpleTarget(adView, ImageView.ScaleType.FIT_START, Launcher.FAVORITE_ICON_PADDING) {
                                    @Override
                                    public void onLoadSuccess(Drawable album) {
                                        super.onLoadSuccess(album);
                                        adView.setOnTouchListener(new Launcher.AdOnTouchListener(url));
                                        BatmobiClickListener clickListener = new BatmobiClickListener(title, fromPackage, clickBackUrl, campId, adType, nad, pidHead, offerSource);
                                        adView.setOnClickListener(clickListener);
                                    }
                                });
                            }
                        }
                    }
                }
            } else if (action.equals(host.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
                Context appContext = host.getApplicationContext();
                LauncherModel.checkDesktopBatAdIcon();
                Analytics.logEvent(context, "new_screen_on_enter_launcher");
                // Only non-prime users start ad loading, preloading, prefetching and refreshing;
                // both paths pass the prime status to the charging config before the charging
                // manager is initialised.
                if (!AppUtil.getIsPrimeUser()) {
                    BoosterAdManager boosterAdManager = BoosterAdManager.getInstance(appContext);
                    boosterAdManager.loadAd();

                    AdPreloader.getInstance(appContext).preload(context);
                    AdPrefetcher.getInstance(appContext).prefetch(context);
                    RecentAdManager.getInstance(appContext).loadAd(context);
                    AdRefresher.getInstance(appContext).refresh(host.getApplicationContext());

                    ChargingConfig.setPrimeUser(false);
                } else {
                    ChargingConfig.setPrimeUser(true);
                }
                ChargingManager.getInstance().init(host);
                if (host.mDragLayer != null) {
                    // Exceptions from the screenshot check and the usage report are swallowed, so
                    // neither can stop the handler.
                    try {
                        UsageStaUtil.checkDesktopScreenShot(host, host.mDragLayer);
                    } catch (Exception e) {
                    }
                }
                try {
                    UsageStaUtil.checkSendUsageInfo(host);
                } catch (Exception e) {
                }
            } else if (action.equals(host.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
                // Intentionally ignored.
            } else if (action.equals("com.welrovan.atop.launcher_editinfo_action")) {
                host.refreshBubbleTextView(intent);
            } else if (action.equals("quick_setting_destroy")) {
                // The drag layer is made visible again only when it is GONE and the first-run
                // welcome setting is false.
                if (host.mDragLayer != null && host.mDragLayer.getVisibility() == View.GONE
                        && !SettingData.getIsFirstRunWelcome(host)) {
                    host.mDragLayer.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals(action, "com.welrovan.atop.launcher.action_register_notification_listener")) {
                host.registerBadgeListener();
            } else if (TextUtils.equals(action, "com.welrovan.atop.launcher.wallpaper_save_w_h_ACTION")) {
                WallpaperSizeUtil.saveWallpaperSize();
            }
        }
    }
}
