/*
 * Handles the entries of a workspace item's long-press menu. onActionClick first works out the
 * item's package name, then switches on the action id. The entries open the system app details
 * screen, remove the item, start the uninstall screen, add a widget resize frame, open an icon or
 * shortcut editor, share, set gestures, or open a widget settings screen. Most entries end by
 * logging an analytics event named after the action and the item's container (desktop, dock) or
 * folder type. All actions read the workspace and info fields kept by the superclass, and Edit
 * also reads itemView.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.widget.HotseatCellLayout;
import com.dorvivia.launcher.widget.QuickAction;
import com.dorvivia.widget.clock.ClockSettingActivity;
import com.dorvivia.widget.freestyle.FreeStyleSettingActivity;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;

/**
 * Long-press menu handler for one workspace item. info and itemView are the item and its view,
 * captured when the menu was built. Each actionId selects one menu entry.
 */
final class ItemMenuActionListener extends RemoveItemConfirmation implements QuickAction.onActionListener {
    /**
     * Item view captured when the menu was built. Only the Edit action (105) reads it, to find the
     * folder's preview background and to anchor the edit dialog. Remove and Resize act on the view
     * passed to onActionClick instead.
     */
    final View itemView;

    /**
     * Hands workspace and info to the superclass, which keeps them as the fields every action
     * reads.
     */
    ItemMenuActionListener(Workspace workspace, ItemInfo info, View view) {
        super(workspace, info);
        this.itemView = view;
    }

    // The private folder can't be removed while it still holds apps.
    private boolean unRemoveAboutPFolder(ItemInfo info) {
        // Only a FolderInfo whose itemType is the private-folder type is checked. Any other item
        // falls through to return false, so removal goes ahead.
        if ((info instanceof FolderInfo) && info.itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER) {
            boolean allNull = true;
            // The private folder's app list comes from the common settings store, converted to
            // component names. The folder counts as holding apps if at least one converted entry
            // is non-null, so a list whose entries are all null is treated like an empty one.
            ArrayList<ComponentName> pkgNameList = AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(this.workspace.mLauncher));
            // An empty list skips the loop and leaves allNull true, so the folder can be removed.
            if (!pkgNameList.isEmpty()) {
                for (int j = 0; j < pkgNameList.size(); j++) {
                    if (pkgNameList.get(j) != null) {
                        allNull = false;
                        break;
                    }
                }
            }
            // When the folder still holds apps, the notice dialog is shown and true tells the
            // Remove action to stop without touching the item.
            if (!allNull) {
                EditModePagedView.showPFolderUnRemoveNotifyDialog(this.workspace.mLauncher);
                return true;
            }
        }
        return false;
    }

    /**
     * Called with the chosen menu entry's id, the view it was opened on and a source that is cast
     * to a drag object. Each case either does its work and returns, or quietly does nothing when
     * its preconditions fail. Ids outside 101 to 109 reach the default case and are ignored.
     */
    @Override
    public void onActionClick(int actionId, View view, Object source) {
        Bitmap bitmap;
        // source is cast to the drag object here for all actions. Case 102 reads it.
        DropTarget.DragObject dragObject = (DropTarget.DragObject) source;
        // pkgName is set only for AppInfo, ShortcutInfo and PendingAddItemInfo items. Folders and
        // widgets, or any exception during the lookup, leave it null, so App info, Uninstall and
        // Share then do nothing.
        String pkgName = null;
        try {
            if (this.info instanceof AppInfo) {
                pkgName = ((AppInfo) this.info).componentName.getPackageName();
            } else if (this.info instanceof ShortcutInfo) {
                pkgName = ((ShortcutInfo) this.info).getPackageName();
            } else if (this.info instanceof PendingAddItemInfo) {
                pkgName = ((PendingAddItemInfo) this.info).componentName.getPackageName();
            }
        } catch (Exception exception) {
        }
        switch (actionId) {
            case 101:
                // App info
                if (pkgName != null) {
                    Intent intent = new Intent();
                    // On SDK 9 and later, the standard application-details settings action is used
                    // with a "package" URI. Older versions target the settings app's
                    // InstalledAppDetails component and pass the package name in two extras.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", pkgName, null));
                    } else {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
                        intent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
                        intent.putExtra("pkg", pkgName);
                    }
                    // NEW_TASK is added before the intent is started from the launcher.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LauncherUtils.safeStartActivity(this.workspace.mLauncher, intent);
                    // Only desktop and dock items are logged. An item in any other container
                    // returns without an event.
                    if (this.info.container == ItemInfo.CONTAINER_DESKTOP) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                        return;
                    } else if (this.info.container == ItemInfo.CONTAINER_HOTSEAT) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 102:
                // Remove
                if ((this.info instanceof ShortcutInfo) && this.workspace.mLauncher.isAllAppsShortcutRank((ShortcutInfo) this.info)) {
                    final MaterialDialog dialog = new MaterialDialog(this.workspace.mLauncher);
                    dialog.setTitle(R.string.quick_action_delete_allapp_notice_title);
                    TextView textView = new TextView(this.workspace.mLauncher);
                    textView.setText(this.workspace.getResources().getString(R.string.quick_action_delete_allapp_notice_message));
                    textView.setTextSize(18.0f);
                    textView.setPadding(20, 10, 10, 20);
                    textView.setTextColor(Color.BLACK);
                    dialog.setContentView(textView);
                    dialog.setPositiveButton(R.string.quick_action_delete_allapp_notice_remove,
                            new RemoveItemClickListener(this, view, (DropTarget.DragObject) dragObject, dialog));
                    dialog.setNegativeButton(R.string.cancel, new DismissDialogClickListener(this, dialog)).show();
                    return;
                } else if (!unRemoveAboutPFolder(this.info)) {
                    // The view is detached from its cell layout first. If it is also a drop
                    // target, it is unregistered from the drag controller so it no longer receives
                    // drops after leaving the screen.
                    CellLayout parent = this.workspace.getParentCellLayoutForView(view);
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    if (view instanceof DropTarget) {
                        this.workspace.mDragController.removeDropTarget((DropTarget) view);
                    }
                    // Dock removals also rework the hotseat. mReduceInfo is cleared for the
                    // duration and set back to true afterwards. The saved icon count for the
                    // current hotseat screen uses the layout's row count in landscape and its
                    // column count in portrait, and then the dock positions are written to the
                    // database.
                    if (parent instanceof HotseatCellLayout) {
                        this.workspace.mReduceInfo = false;
                        this.workspace.removeCellToHotseat();
                        long screen = this.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
                        SettingData.setDockIconNum(this.workspace.getContext(), screen, this.workspace.mIsLandscape ? parent.getCountY() : parent.getCountX());
                        this.workspace.updateDockLocationsInDatabase((HotseatCellLayout) parent);
                        this.workspace.mReduceInfo = true;
                    }
                    // The item's record is removed through LauncherUtils using the drag object,
                    // after the view work above.
                    LauncherUtils.removeItem(this.workspace.mLauncher, dragObject, this.info);
                    // Folder types are checked before the container, so a folder removed from the
                    // dock is still logged as Remove_Folder.
                    if (this.info.itemType == ItemInfo.ITEM_TYPE_FOLDER || this.info.itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Remove_Folder");
                        return;
                    } else if (this.info.container == ItemInfo.CONTAINER_DESKTOP) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Remove_Desktop");
                        return;
                    } else if (this.info.container == ItemInfo.CONTAINER_HOTSEAT) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Remove_Dock");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 103:
                // Uninstall
                if (pkgName != null) {
                    Uri uri = Uri.parse("package:" + pkgName);
                    LauncherUtils.safeStartActivity(this.workspace.mLauncher, new Intent("android.intent.action.DELETE", uri));
                    if (this.info.container == ItemInfo.CONTAINER_HOTSEAT) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
                        break;
                    } else if (this.info.container == ItemInfo.CONTAINER_DESKTOP) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                        break;
                    }
                }
                break;
            case 104:
                // Resize widget
                if (view instanceof LauncherAppWidgetHostView) {
                    this.workspace.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView) view, this.workspace.getCurrentDropLayout());
                } else if (view instanceof LauncherKKWidgetHostView) {
                    this.workspace.mLauncher.getDragLayer().addResizeFrame((LauncherKKWidgetHostView) view, this.workspace.getCurrentDropLayout());
                }
                Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Resize_Widget");
                break;
            case 105:
                // Edit
                if (this.info.itemType == ItemInfo.ITEM_TYPE_FOLDER || this.info.itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                    Bitmap newbitmap = null;
                    if (((FolderInfo) this.info).customIcon) {
                        newbitmap = ((FolderInfo) this.info).bitmapIcon;
                    } else if (this.info.itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                        if (((FolderInfo) this.info).isMakefolder) {
                            Drawable previewDrawable;
                            Bitmap previewbitmap = null;
                            // Preview styles 1 to 5 map to fan, 2x2 grid, 2x3 grid, 3x3 grid and
                            // line drawables. Any other stored value, 0 for instance, falls back
                            // to the stack drawable.
                            switch (SettingData.getFolderPreviewStyle(this.workspace.mLauncher)) {
                                case 1:
                                    previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                    break;
                                case 2:
                                    previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                    break;
                                case 3:
                                    previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                    break;
                                case 4:
                                    previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                    break;
                                case 5:
                                    previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                    break;
                                default:
                                    previewDrawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                    break;
                            }
                            if (previewDrawable != null) {
                                // The cast assumes the style drawable is a BitmapDrawable, and its
                                // bitmap becomes the overlay.
                                previewbitmap = ((BitmapDrawable) previewDrawable).getBitmap();
                            }
                            Drawable editIcon = ((ImageView) this.itemView.findViewById(R.id.preview_background)).getDrawable();
                            if (editIcon != null) {
                                // A new bitmap with the background's size and config is created.
                                // The background is drawn onto it with an identity matrix, then
                                // the overlay at the top-left corner. The bitmap shown by the view
                                // is therefore left unchanged.
                                Bitmap bg = ((BitmapDrawable) editIcon).getBitmap();
                                newbitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
                                Canvas canvas = new Canvas(newbitmap);
                                canvas.drawBitmap(bg, new Matrix(), null);
                                canvas.drawBitmap(previewbitmap, 0.0f, 0.0f, null);
                            } else {
                                newbitmap = previewbitmap;
                            }
                        } else if (this.itemView instanceof FolderIcon) {
                            Drawable iconDrawable = ((FolderIcon) this.itemView).getFolderPreviewBackgroundDrawable(this.workspace.mLauncher);
                            if (iconDrawable != null) {
                                newbitmap = ((FastBitmapDrawable) iconDrawable).getBitmap();
                            }
                        }
                    } else if (this.info.itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                        Drawable appIcon = ((ImageView) this.itemView.findViewById(R.id.preview_background)).getDrawable();
                        if (appIcon != null) {
                            newbitmap = ((BitmapDrawable) appIcon).getBitmap();
                        }
                    }
                    // The edit dialog opens only for a non-null bitmap that has not been recycled.
                    // Otherwise the action ends with no dialog and no event.
                    if (newbitmap != null && !newbitmap.isRecycled()) {
                        this.workspace.mLauncher.createEditItemInfo(this.itemView, LauncherState.WORKSPACE).showEditIconDialog(this.info, newbitmap);
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Edit_Folder");
                        return;
                    }
                    return;
                }
                // state becomes false while the launcher is in the APPS_CUSTOMIZE state, or when a
                // shortcut's intent has no component. The value is passed as the last argument to
                // EditInfoActivity.startActivity.
                boolean state = true;
                if (this.workspace.mLauncher.mState == LauncherState.APPS_CUSTOMIZE || ((this.info instanceof ShortcutInfo) && this.info.getIntent().getComponent() == null)) {
                    state = false;
                }
                if (this.info instanceof ShortcutInfo) {
                    // A shortcut without a title does not open the editor. Its icon is read from
                    // the shared icon cache and passed in with its id, title and component.
                    if (this.info.title != null) {
                        bitmap = ((ShortcutInfo) this.info).getIcon(LauncherAppState.getInstance().getIconCache());
                        EditInfoActivity.startActivity(this.workspace.mLauncher, this.info.id, this.info.title.toString(), bitmap, ((ShortcutInfo) this.info).intent.getComponent(), state);
                    }
                }
                if (this.info instanceof LauncherAppWidgetInfo) {
                    // Only the widget whose appWidgetId equals 8081 opens SearchStyleActivity.
                    // Other widgets open nothing but are still logged below.
                    if (((LauncherAppWidgetInfo) this.info).appWidgetId == 8081) {
                        this.workspace.mLauncher.startActivity(new Intent(this.workspace.mLauncher, SearchStyleActivity.class));
                    }
                }
                // The Edit event is logged by container for non-folder items, even when no screen
                // was opened.
                if (this.info.container == ItemInfo.CONTAINER_DESKTOP) {
                    Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
                    return;
                } else if (this.info.container == ItemInfo.CONTAINER_HOTSEAT) {
                    Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Edit_Dock");
                    return;
                } else {
                    return;
                }
            case 106:
                // Share
                if (pkgName != null) {
                    // The app name is taken from the item's title. It is formatted with the
                    // package name into the share text, and the intent is started through a
                    // chooser.
                    CharSequence appName = null;
                    if (this.info instanceof AppInfo) {
                        appName = ((AppInfo) this.info).title;
                    } else if (this.info instanceof ShortcutInfo) {
                        appName = ((ShortcutInfo) this.info).title;
                    }
                    Context context = this.workspace.mLauncher;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_title));
                    intent.putExtra("android.intent.extra.TEXT", String.format(context.getString(R.string.share_app_content), appName, pkgName));
                    LauncherUtils.safeStartActivity(context, Intent.createChooser(intent, context.getString(R.string.share_app_via)));
                    if (this.info.container == ItemInfo.CONTAINER_DESKTOP) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Share_Desktop");
                        return;
                    } else if (this.info.container == ItemInfo.CONTAINER_HOTSEAT) {
                        Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Share_Dock");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 107:
                // Gestures
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Workspace", "Gestures", this.workspace.mLauncher);
                this.workspace.mLauncher.dockGesturesInfo = new DockGesturesInfo(this.workspace.mLauncher, this.info);
                this.workspace.mLauncher.dockGesturesInfo.showDockGesturesDialog();
                // Folder types are checked first, so a folder in the dock is logged as
                // Gestures_Folder, not Gestures_Dock.
                if (this.info.itemType == ItemInfo.ITEM_TYPE_FOLDER || this.info.itemType == ItemInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                    Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
                    return;
                } else if (this.info.container == ItemInfo.CONTAINER_HOTSEAT) {
                    Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
                    return;
                } else if (this.info.container == ItemInfo.CONTAINER_DESKTOP) {
                    Analytics.track(this.workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
                    return;
                } else {
                    return;
                }
            case 108:
                // Free style widget settings
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) this.info;
                if (info != null && info.appWidgetId == 8091) {
                    FreeStyleSettingActivity.start(this.workspace.mLauncher, (int) info.id);
                    return;
                }
                return;
            case 109:
                // Clock widget settings
                LauncherAppWidgetInfo dragInfo = (LauncherAppWidgetInfo) this.info;
                if (dragInfo != null && dragInfo.appWidgetId == 8090) {
                    ClockSettingActivity.start(this.workspace.mLauncher, 102, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
